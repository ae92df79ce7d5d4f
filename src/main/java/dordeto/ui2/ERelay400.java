package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay400 ist das ActionListener-Relay zu PostDialog.handle400.
 * @see PostDialog
 */
final class ERelay400 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static PostDialog.handle400.
     */
    private PostDialog ed;
    
    /** Konstruktor für ERelay400
     * @param   ed1     der aufrufende Dialog */
    ERelay400(final PostDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){PostDialog.handle400(ed, aev);}
}
