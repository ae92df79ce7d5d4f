/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doImport, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogImportActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogImportActionListener(VatAdvanceReturnDialog ust) {
        this.owner = ust;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doImport(e);
    }
}
