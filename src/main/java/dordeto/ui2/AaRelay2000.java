package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AaRelay2000 ist das ActionListener-Relay zu RechnungEditPanel.handle2000.
 * @see RechnungEditPanel
 */
final class AaRelay2000 implements ActionListener{

    /**
     * Edit panel; handle2000 receives it together with null instead of the ActionEvent.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaRelay2000 */
    AaRelay2000(final RechnungEditPanel rep1){
        super();
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2000(rep, null);}
}
