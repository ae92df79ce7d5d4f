/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doSave, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogSaveActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogSaveActionListener(VatAdvanceReturnDialog c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doSave(e);
    }
}
