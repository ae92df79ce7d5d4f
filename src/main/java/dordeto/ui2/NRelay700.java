package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse NRelay700 ist das ActionListener-Relay zu InvoiceTemplateDialog.handle700.
 * @see InvoiceTemplateDialog
 */
final class NRelay700 implements ActionListener{

    /**
     * The dialog this relay forwards to; it is set once in the constructor and passed unchanged to
     * the static handle700 on every event.
     */
    private InvoiceTemplateDialog ndd;
    /** Konstruktor für NRelay700
     * @param   ndd1    der aufrufende Dialog */
    NRelay700(InvoiceTemplateDialog ndd1){
        super();
        ndd = ndd1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(ActionEvent aev){InvoiceTemplateDialog.handle700(ndd, aev);}
}
