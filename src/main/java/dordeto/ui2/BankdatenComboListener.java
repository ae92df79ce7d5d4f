package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse BankdatenComboListener ist das ActionListener-Relay zu RechnungEditPanel.handle2400.
 * @see RechnungEditPanel
 */
final class BankdatenComboListener implements ActionListener{

    /**
     * Edit panel passed with each event to the static RechnungEditPanel.handle2400.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für BankdatenComboListener */
    BankdatenComboListener(final RechnungEditPanel rep1){
        // super() only runs Object's constructor and has no effect.
        super();
        // The relay holds the panel for its whole lifetime and passes it to handle2400 unchecked,
        // so it must not be null.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2400(rep, aev);}
}
