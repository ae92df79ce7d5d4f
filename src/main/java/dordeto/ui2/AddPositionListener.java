package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse AddPositionListener ist das ActionListener-Relay zu RechnungEditPanel.handle1700.
 * @see RechnungEditPanel
 */
final class AddPositionListener implements ActionListener{

    /**
     * Edit panel; handle1700 receives it together with null instead of the ActionEvent.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AddPositionListener */
    AddPositionListener(final RechnungEditPanel rep1){
        super();
        // The event is dropped. handle1700 gets null in its place, so it must not read the event.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle1700(rep, null);}
}
