package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse PrintButtonListener ist das ActionListener-Relay zu InvoicePanel.handle000.
 * @see InvoicePanel
 */
final class PrintButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle000 with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für PrintButtonListener */
    PrintButtonListener(final InvoicePanel ip1){
        super();
        // The panel goes on unchanged with each event, so the static handle000 can act on this
        // panel although it keeps no state itself.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle000(ip, aev);}
}
