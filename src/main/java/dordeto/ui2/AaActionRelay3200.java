package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Nachfolgende Klasse AaActionRelay3200 ist das Action-Relay zu RechnungEditPanel.handle3200.
 * @see RechnungEditPanel
 */
final class AaActionRelay3200 extends AbstractAction{

    private RechnungEditPanel rep;
    /** Konstruktor für AaActionRelay3200
     * @param   rep1    der RechnungEditPanel */
    AaActionRelay3200(final RechnungEditPanel rep1, final String text){
        // The text becomes the action's display name; handle3100 through handle3400 receive only
        // the panel, never the ActionEvent.
        super(text);
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3200(rep);}
}
