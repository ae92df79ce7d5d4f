package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse SaveInvoiceButtonListener ist das ActionListener-Relay zu InvoicePanel.handle300.
 * @see InvoicePanel
 */
final class SaveInvoiceButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle300 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für SaveInvoiceButtonListener
     * @param   ip1     der InvoicePanel */
    SaveInvoiceButtonListener(final InvoicePanel ip1){
        super();
        // Kept for the life of the listener; handle300 gets both this panel and the event, unlike
        // the Action relays that pass only the panel.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle300(ip, aev);}
}
