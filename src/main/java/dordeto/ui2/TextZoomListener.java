package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse TextZoomListener ist das ActionListener-Relay zu RechnungEditPanel.handle2100.
 * @see RechnungEditPanel
 */
final class TextZoomListener implements ActionListener{

    /**
     * Edit panel; handle2100 receives it together with null instead of the ActionEvent.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für TextZoomListener */
    TextZoomListener(final RechnungEditPanel rep1){
        super();
        // handle2100 gets no event, so it cannot tell which source fired; it has only this panel.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2100(rep, null);}
}
