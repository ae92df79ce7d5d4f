package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AaRelay2900 ist das ActionListener-Relay zu RechnungEditPanel.handle2900.
 * @see RechnungEditPanel
 */
final class AaRelay2900 implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2900.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaRelay2900 */
    AaRelay2900(final RechnungEditPanel rep1){
        super();
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2900(rep, aev);}
}
