/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doReset, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogResetActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogResetActionListener(VatAdvanceReturnDialog ust) {
        this.owner = ust;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doReset(e);
    }
}
