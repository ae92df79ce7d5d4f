package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse MoveDownMenuItemListener ist das ActionListener-Relay zu RechnungEditPanel.handle3000.
 * @see RechnungEditPanel
 */
final class MoveDownMenuItemListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle3000.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für MoveDownMenuItemListener */
    MoveDownMenuItemListener(final RechnungEditPanel rep1){
        super();
        // Stored once. Each menu action reaches the static handle3000 with this panel and the real
        // event, never null.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle3000(rep, aev);}
}
