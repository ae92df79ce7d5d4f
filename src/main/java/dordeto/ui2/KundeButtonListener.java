package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Nachfolgende Klasse KundeButtonListener ist das ActionListener-Relay zu RechnungEditPanel.handle2000.
 * @see RechnungEditPanel
 */
final class KundeButtonListener implements ActionListener{

    /**
     * Edit panel; handle2000 receives it together with null instead of the ActionEvent.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für KundeButtonListener */
    KundeButtonListener(final RechnungEditPanel rep1){
        super();
        // The ActionEvent is never passed on. handle2000 always gets null as its event, so it must
        // not read that argument.
        rep = rep1;
    }
    /** Leitet zurück an die Callback-Methode */
    public final void actionPerformed(final ActionEvent aev){RechnungEditPanel.handle2000(rep, null);}
}
