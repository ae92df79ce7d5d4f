package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay300 ist das ActionListener-Relay zu PostDialog.handle300.
 * @see PostDialog
 */
final class ERelay300 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static PostDialog.handle300.
     */
    private PostDialog ed;
    
    /** Konstruktor für ERelay300
     * @param   ed1     der aufrufende Dialog */
    ERelay300(final PostDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){PostDialog.handle300(ed, aev);}
}
