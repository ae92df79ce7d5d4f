package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Nachfolgende Klasse ScancodeAction ist das Action-Relay zu RechnungEditPanel.handle3100.
 * @see RechnungEditPanel
 */
final class ScancodeAction extends AbstractAction{

    /**
     * Panel passed to the static handle3100 on every action; the constructor is the only place in
     * this class that sets it.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für ScancodeAction */
    ScancodeAction(final RechnungEditPanel rep1, final String text){
        // The text becomes the action's display name; the event itself is not passed on to
        // handle3100.
        super(text);
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3100(rep);}
}
