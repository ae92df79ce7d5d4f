/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doExport, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogExportActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogExportActionListener(VatAdvanceReturnDialog ust) {
        this.owner = ust;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doExport(e);
    }
}
