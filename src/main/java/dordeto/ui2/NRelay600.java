package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse NRelay600 ist das ActionListener-Relay zu InvoiceTemplateDialog.handle600.
 * @see InvoiceTemplateDialog
 */
final class NRelay600 implements ActionListener{

    /**
     * The dialog this relay forwards to; it is set once in the constructor and passed unchanged to
     * the static handle600 on every event.
     */
    private InvoiceTemplateDialog ndd;
    /** Konstruktor für NRelay600
     * @param   ndd1    der aufrufende Dialog */
    NRelay600(InvoiceTemplateDialog ndd1){
        super();
        ndd = ndd1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(ActionEvent aev){InvoiceTemplateDialog.handle600(ndd, aev);}
}
