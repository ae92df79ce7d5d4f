package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse EditPositionListener ist das ActionListener-Relay zu RechnungEditPanel.handle1800.
 * @see RechnungEditPanel
 */
final class EditPositionListener implements ActionListener{

    /**
     * Edit panel; handle1800 receives it together with null instead of the ActionEvent.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für EditPositionListener */
    EditPositionListener(final RechnungEditPanel rep1){
        super();
        // handle1800 receives null from this relay, so on this path it must not read the event.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle1800(rep, null);}
}
