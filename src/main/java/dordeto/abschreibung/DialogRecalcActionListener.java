/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doRecalc, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogRecalcActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogRecalcActionListener(VatAdvanceReturnDialog ust) {
        this.owner = ust;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doRecalc(e);
    }
}
