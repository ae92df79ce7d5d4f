package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse EmailButtonListener ist das ActionListener-Relay zu InvoicePanel.handle500.
 * @see InvoicePanel
 */
final class EmailButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle500 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für EmailButtonListener
     * @param   ip1     der InvoicePanel */
    EmailButtonListener(final InvoicePanel ip1){
        super();
        // Like the Facebook and Google relays, this passes panel and event to a static
        // InvoicePanel handler and keeps no other state.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle500(ip, aev);}
}
