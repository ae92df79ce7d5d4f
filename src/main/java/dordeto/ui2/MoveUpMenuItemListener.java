package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse MoveUpMenuItemListener ist das ActionListener-Relay zu RechnungEditPanel.handle2900.
 * @see RechnungEditPanel
 */
final class MoveUpMenuItemListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2900.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für MoveUpMenuItemListener */
    MoveUpMenuItemListener(final RechnungEditPanel rep1){
        super();
        // Stored once. Each menu action reaches the static handle2900 with this panel and the real
        // event, never null.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2900(rep, aev);}
}
