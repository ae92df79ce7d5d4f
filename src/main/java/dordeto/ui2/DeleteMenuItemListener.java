package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse DeleteMenuItemListener ist das ActionListener-Relay zu RechnungEditPanel.handle2800.
 * @see RechnungEditPanel
 */
final class DeleteMenuItemListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2800.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für DeleteMenuItemListener */
    DeleteMenuItemListener(final RechnungEditPanel rep1){
        super();
        // Panel and event both reach handle2800 unchanged; this relay keeps no state besides the
        // panel.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2800(rep, aev);}
}
