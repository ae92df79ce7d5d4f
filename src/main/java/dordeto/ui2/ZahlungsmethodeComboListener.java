package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse ZahlungsmethodeComboListener ist das ActionListener-Relay zu RechnungEditPanel.handle2300.
 * @see RechnungEditPanel
 */
final class ZahlungsmethodeComboListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2300.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für ZahlungsmethodeComboListener */
    ZahlungsmethodeComboListener(final RechnungEditPanel rep1){
        super();
        // Unlike in TextZoomListener, the event is passed on with this panel, so handle2300 can
        // read the event.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2300(rep, aev);}
}
