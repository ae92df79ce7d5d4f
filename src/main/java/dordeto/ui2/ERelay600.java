package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay600 ist das ActionListener-Relay zu PostDialog.handle600.
 * @see PostDialog
 */
final class ERelay600 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static PostDialog.handle600.
     */
    private PostDialog ed;
    
    /** Konstruktor für ERelay600
     * @param   ed1     der aufrufende Dialog */
    ERelay600(final PostDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){PostDialog.handle600(ed, aev);}
}
