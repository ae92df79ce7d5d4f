package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AaRelay2700 ist das ActionListener-Relay zu RechnungEditPanel.handle2700.
 * @see RechnungEditPanel
 */
final class AaRelay2700 implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2700.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaRelay2700 */
    AaRelay2700(final RechnungEditPanel rep1){
        super();
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2700(rep, aev);}
}
