package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse LEmptyListener2 ist ein ActionListener ohne Wirkung für InvoicePanel.
 * @see InvoicePanel
 */
final class LEmptyListener2 implements ActionListener{

    /**
     * The stored panel is only read into a local variable, so the event has no effect.
     */
    private InvoicePanel ip;
    /** Konstruktor für LEmptyListener2 */
    LEmptyListener2(final InvoicePanel ip1){
        super();
        ip = ip1;
    }
    /** Ohne Wirkung.
     * @param   aev     ActionEvent */
    public final void actionPerformed(final ActionEvent aev){final InvoicePanel ip1 = ip;}
}
