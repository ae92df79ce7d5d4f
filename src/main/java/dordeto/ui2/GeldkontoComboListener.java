package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse GeldkontoComboListener ist das ActionListener-Relay zu RechnungEditPanel.handle2600.
 * @see RechnungEditPanel
 */
final class GeldkontoComboListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2600.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für GeldkontoComboListener */
    GeldkontoComboListener(final RechnungEditPanel rep1){
        super();
        // Every selection change, also one made in code, reaches handle2600 with the panel, so
        // filling the box can trigger it.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2600(rep, aev);}
}
