package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse DocumentRadioListener ist ein ActionListener ohne Wirkung für InvoicePanel.
 * @see InvoicePanel
 */
final class DocumentRadioListener implements ActionListener{

    /**
     * The stored panel is only read into a local variable; the event has no effect.
     */
    private InvoicePanel invoicePanel;
    
    /** Konstruktor für DocumentRadioListener
     * @param   invoicePanel1 der aufrufende Panel */
    DocumentRadioListener(final InvoicePanel invoicePanel1){
        super();
        // Storing the panel creates a reference from the radio's listener list back to the panel,
        // which keeps the panel reachable while the radio exists.
        invoicePanel = invoicePanel1;
    }
    /** Ohne Wirkung.
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){final InvoicePanel ip = invoicePanel;}
}
