package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Nachfolgende Klasse RabattAction ist das Action-Relay zu RechnungEditPanel.handle3300.
 * @see RechnungEditPanel
 */
final class RabattAction extends AbstractAction{

    /**
     * Panel handed to handle3300 on every action; only the constructor assigns it, so all events
     * of one action reach this panel.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für RabattAction
     * @param   rep1    der RechnungEditPanel */
    RabattAction(final RechnungEditPanel rep1, final String text){
        // The text becomes the action's display name; handle3300 receives only the panel, never
        // the ActionEvent.
        super(text);
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3300(rep);}
}
