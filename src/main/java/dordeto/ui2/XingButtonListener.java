package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse XingButtonListener ist das ActionListener-Relay zu InvoicePanel.handle1000.
 * @see InvoicePanel
 */
final class XingButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle1000 together with this
     * panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für XingButtonListener
     * @param   ip1     der InvoicePanel */
    XingButtonListener(final InvoicePanel ip1){
        super();
        // Set only here and never replaced, so every click goes to this panel, and a null panel is
        // passed on unchanged.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle1000(ip, aev);}
}
