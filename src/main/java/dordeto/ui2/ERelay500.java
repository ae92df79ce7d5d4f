package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay500 ist das ActionListener-Relay zu PostDialog.handle500.
 * @see PostDialog
 */
final class ERelay500 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static PostDialog.handle500.
     */
    private PostDialog ed;
    
    /** Konstruktor für ERelay500
     * @param   ed1     der aufrufende Dialog */
    ERelay500(final PostDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){PostDialog.handle500(ed, aev);}
}
