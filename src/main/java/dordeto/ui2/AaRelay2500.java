package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AaRelay2500 ist das ActionListener-Relay zu RechnungEditPanel.handle2500.
 * @see RechnungEditPanel
 */
final class AaRelay2500 implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2500.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaRelay2500 */
    AaRelay2500(final RechnungEditPanel rep1){
        super();
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2500(rep, aev);}
}
