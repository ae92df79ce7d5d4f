package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay500 ist das ActionListener-Relay zu ExportDialog.handle500.
 * @see ExportDialog
 */
final class ERelay500 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static ExportDialog.handle500.
     */
    private ExportDialog ed;
    
    /** Konstruktor für ERelay500
     * @param   ed1     der aufrufende Dialog */
    ERelay500(final ExportDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){ExportDialog.handle500(ed, aev);}
}
