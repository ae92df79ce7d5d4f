package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse LRelay700 ist das ActionListener-Relay zu InvoicePanel.handle700.
 * @see InvoicePanel
 */
final class LRelay700 implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle700 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für LRelay700
     * @param   ip1     der InvoicePanel */
    LRelay700(final InvoicePanel ip1){
        super();
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle700(ip, aev);}
}
