package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay600 ist das ActionListener-Relay zu ExportDialog.handle600.
 * @see ExportDialog
 */
final class ERelay600 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static ExportDialog.handle600.
     */
    private ExportDialog ed;
    
    /** Konstruktor für ERelay600
     * @param   ed1     der aufrufende Dialog */
    ERelay600(final ExportDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){ExportDialog.handle600(ed, aev);}
}
