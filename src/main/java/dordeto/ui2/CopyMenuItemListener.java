package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse CopyMenuItemListener ist das ActionListener-Relay zu RechnungEditPanel.handle3400.
 * @see RechnungEditPanel
 */
final class CopyMenuItemListener implements ActionListener{

    /**
     * This is the listener form of AaActionRelay3400 and reaches the same handle3400 without the
     * event.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für CopyMenuItemListener */
    CopyMenuItemListener(final RechnungEditPanel rep1){
        super();
        // The event is dropped because handle3400 takes only the panel, so this menu item and
        // CopyPositionAction act the same.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3400(rep);}
}
