package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ERelay300 ist das ActionListener-Relay zu ExportDialog.handle300.
 * @see ExportDialog
 */
final class ERelay300 implements ActionListener{

    /**
     * Owning dialog; every ActionEvent is passed with it to the static ExportDialog.handle300.
     */
    private ExportDialog ed;
    
    /** Konstruktor für ERelay300
     * @param   ed1     der aufrufende Dialog */
    ERelay300(final ExportDialog ed1){
        ed = ed1;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent aev){ExportDialog.handle300(ed, aev);}
}
