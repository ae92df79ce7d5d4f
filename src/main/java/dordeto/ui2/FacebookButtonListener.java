package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse FacebookButtonListener ist das ActionListener-Relay zu InvoicePanel.handle800.
 * @see InvoicePanel
 */
final class FacebookButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle800 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für FacebookButtonListener
     * @param   ip1     der InvoicePanel */
    FacebookButtonListener(final InvoicePanel ip1){
        super();
        // handle800 receives the panel explicitly and unchecked, so the constructor must be given
        // a non-null InvoicePanel.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle800(ip, aev);}
}
