package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse LabelButtonListener ist das ActionListener-Relay zu InvoicePanel.handle700.
 * @see InvoicePanel
 */
final class LabelButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle700 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für LabelButtonListener
     * @param   ip1     der InvoicePanel */
    LabelButtonListener(final InvoicePanel ip1){
        super();
        // Stored once here. Every click goes on with its real ActionEvent, so handle700 can read
        // the event's source and command.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle700(ip, aev);}
}
