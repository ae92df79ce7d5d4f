package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse PostButtonListener ist das ActionListener-Relay zu InvoicePanel.handle400.
 * @see InvoicePanel
 */
final class PostButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle400 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für PostButtonListener
     * @param   ip1     der InvoicePanel */
    PostButtonListener(final InvoicePanel ip1){
        super();
        // Stored once here. Every click goes on with its real ActionEvent, so handle400 can read
        // the event's source and command.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle400(ip, aev);}
}
