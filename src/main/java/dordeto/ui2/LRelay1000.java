package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse LRelay1000 ist das ActionListener-Relay zu InvoicePanel.handle1000.
 * @see InvoicePanel
 */
final class LRelay1000 implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle1000 together with this
     * panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für LRelay1000
     * @param   ip1     der InvoicePanel */
    LRelay1000(final InvoicePanel ip1){
        super();
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle1000(ip, aev);}
}
