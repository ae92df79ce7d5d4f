package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ZoomButtonListener ist das ActionListener-Relay zu InvoicePanel.handle100.
 * @see InvoicePanel
 */
final class ZoomButtonListener implements ActionListener{

    /**
     * Target panel; each event goes to the static InvoicePanel.handle100 with this panel.
     */
    private InvoicePanel ip;
    /** Konstruktor für ZoomButtonListener */
    ZoomButtonListener(final InvoicePanel ip1){
        super();
        // Set only here, so every event goes to this one panel, and a null panel is passed on as
        // it is.
        ip = ip1;
    }
    /** Leitet zurück an die Callback-Methode
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){InvoicePanel.handle100(ip, aev);}
}
