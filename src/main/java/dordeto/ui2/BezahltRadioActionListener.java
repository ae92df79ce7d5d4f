package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse BezahltRadioActionListener ist ein ActionListener ohne Wirkung für RechnungEditPanel.
 * @see RechnungEditPanel
 */
final class BezahltRadioActionListener implements ActionListener{

    /**
     * The stored panel is only read into a local variable, so the event has no effect.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für BezahltRadioActionListener */
    BezahltRadioActionListener(final RechnungEditPanel rep1){
        // super() only runs Object's constructor and changes nothing.
        super();
        // Storing the panel keeps it reachable from the radio's listener list, although no event
        // ever uses it.
        rep = rep1;
    }
    /** Ohne Wirkung. */
    public final void actionPerformed(final ActionEvent aev){final RechnungEditPanel rep1 = rep;}
}
