package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Nachfolgende Klasse RpgruppeAction ist das Action-Relay zu RechnungEditPanel.handle3200.
 * @see RechnungEditPanel
 */
final class RpgruppeAction extends AbstractAction{

    /**
     * Panel handed to handle3200 on every action; only the constructor assigns it, so all events
     * of one action reach the same panel.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für RpgruppeAction
     * @param   rep1    der RechnungEditPanel */
    RpgruppeAction(final RechnungEditPanel rep1, final String text){
        // The text becomes the action's display name; handle3100 through handle3400 receive only
        // the panel, never the ActionEvent.
        super(text);
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3200(rep);}
}
