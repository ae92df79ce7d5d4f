package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse EscapeAction ist das ActionListener-Relay zu InvoiceTemplateDialog.handle500.
 * @see InvoiceTemplateDialog
 */
final class EscapeAction implements ActionListener{

    /**
     * The dialog this relay forwards to; it is set once in the constructor and passed unchanged to
     * the static handle500 on every event.
     */
    private InvoiceTemplateDialog ndd;
    /** Konstruktor für EscapeAction
     * @param   ndd1    der aufrufende Dialog */
    EscapeAction(InvoiceTemplateDialog ndd1){
        super();
        // Registered on the root pane for Escape, it reaches handle500, which hides the dialog
        // like the cancel button instead of disposing it.
        ndd = ndd1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(ActionEvent aev){InvoiceTemplateDialog.handle500(ndd, aev);}
}
