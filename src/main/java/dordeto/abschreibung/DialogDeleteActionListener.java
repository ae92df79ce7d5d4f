/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doDelete, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogDeleteActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogDeleteActionListener(VatAdvanceReturnDialog c) {
        this.owner = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doDelete(e);
    }
}
