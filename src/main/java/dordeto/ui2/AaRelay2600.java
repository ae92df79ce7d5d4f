package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AaRelay2600 ist das ActionListener-Relay zu RechnungEditPanel.handle2600.
 * @see RechnungEditPanel
 */
final class AaRelay2600 implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2600.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaRelay2600 */
    AaRelay2600(final RechnungEditPanel rep1){
        super();
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2600(rep, aev);}
}
