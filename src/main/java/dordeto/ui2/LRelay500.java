package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse LRelay500 ist das ActionListener-Relay zu InvoicePanel.handle500.
 * @see InvoicePanel
 */
final class LRelay500 implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle500 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für LRelay500
     * @param   ip1     der InvoicePanel */
    LRelay500(final InvoicePanel ip1){
        super();
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle500(ip, aev);}
}
