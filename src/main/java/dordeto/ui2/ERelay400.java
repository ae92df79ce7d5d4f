package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay400 ist das ActionListener-Relay zu ExportDialog.handle400.
 * @see ExportDialog
 */
final class ERelay400 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static ExportDialog.handle400.
     */
    private ExportDialog ed;
    
    /** Konstruktor für ERelay400
     * @param   ed1     der aufrufende Dialog */
    ERelay400(final ExportDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){ExportDialog.handle400(ed, aev);}
}
