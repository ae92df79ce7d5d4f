package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse FooterComboListener ist das ActionListener-Relay zu RechnungEditPanel.handle2500.
 * @see RechnungEditPanel
 */
final class FooterComboListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2500.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für FooterComboListener */
    FooterComboListener(final RechnungEditPanel rep1){
        super();
        // A combo box fires on each selection change, also changes made in code, so handle2500
        // runs as well when the box is filled.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2500(rep, aev);}
}
