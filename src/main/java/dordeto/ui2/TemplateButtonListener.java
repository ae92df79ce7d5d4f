package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse TemplateButtonListener ist das ActionListener-Relay zu InvoicePanel.handle600.
 * @see InvoicePanel
 */
final class TemplateButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle600 together with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für TemplateButtonListener
     * @param   ip1     der InvoicePanel */
    TemplateButtonListener(final InvoicePanel ip1){
        super();
        // Set only here and never replaced, so every event from this listener goes to the same
        // panel, even a null one.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle600(ip, aev);}
}
