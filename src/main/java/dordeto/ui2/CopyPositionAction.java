package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Nachfolgende Klasse CopyPositionAction ist das Action-Relay zu RechnungEditPanel.handle3400.
 * @see RechnungEditPanel
 */
final class CopyPositionAction extends AbstractAction{

    private RechnungEditPanel rep;
    /** Konstruktor für CopyPositionAction */
    CopyPositionAction(final RechnungEditPanel rep1, final String text){
        // The text becomes the action's display name; the event is not passed on to handle3400.
        super(text);
        // As an Action it can be shared by a button and a menu item, which then show the same text
        // and enabled state.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3400(rep);}
}
