package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AaRelay1800 ist das ActionListener-Relay zu RechnungEditPanel.handle1800.
 * @see RechnungEditPanel
 */
final class AaRelay1800 implements ActionListener{

    /**
     * Edit panel; handle1800 receives it together with null instead of the ActionEvent.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaRelay1800 */
    AaRelay1800(final RechnungEditPanel rep1){
        super();
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle1800(rep, null);}
}
