package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse PdfButtonListener ist das ActionListener-Relay zu InvoicePanel.handle200.
 * @see InvoicePanel
 */
final class PdfButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle200 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für PdfButtonListener
     * @param   ip1     der InvoicePanel */
    PdfButtonListener(final InvoicePanel ip1){
        super();
        // Stored once here. Every click goes on with its real ActionEvent, so handle200 can read
        // the event's source and command.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle200(ip, aev);}
}
