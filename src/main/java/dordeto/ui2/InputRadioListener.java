package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse InputRadioListener ist ein ActionListener ohne Wirkung für InvoicePanel.
 * @see InvoicePanel
 */
final class InputRadioListener implements ActionListener{

    /**
     * The stored panel is only read into a local variable, so the event has no effect.
     */
    private InvoicePanel ip;
    /** Konstruktor für InputRadioListener */
    InputRadioListener(final InvoicePanel ip1){
        super();
        // Storing the panel keeps it reachable from the radio's listener list, although
        // actionPerformed uses it for nothing.
        ip = ip1;
    }
    /** Ohne Wirkung.
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){final InvoicePanel ip1 = ip;}
}
