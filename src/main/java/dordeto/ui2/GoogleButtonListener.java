package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse GoogleButtonListener ist das ActionListener-Relay zu InvoicePanel.handle900.
 * @see InvoicePanel
 */
final class GoogleButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle900 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für GoogleButtonListener
     * @param   ip1     der InvoicePanel */
    GoogleButtonListener(final InvoicePanel ip1){
        super();
        // Panel and event are passed on unchanged to the static handle900; this relay checks
        // nothing and keeps no state besides the panel.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle900(ip, aev);}
}
