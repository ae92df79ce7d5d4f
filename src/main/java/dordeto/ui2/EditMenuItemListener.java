package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse EditMenuItemListener ist das ActionListener-Relay zu RechnungEditPanel.handle2700.
 * @see RechnungEditPanel
 */
final class EditMenuItemListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2700.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für EditMenuItemListener */
    EditMenuItemListener(final RechnungEditPanel rep1){
        super();
        // The menu item's event reaches handle2700 together with the panel; unlike the relay to
        // handle1800, the event is not replaced by null.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2700(rep, aev);}
}
