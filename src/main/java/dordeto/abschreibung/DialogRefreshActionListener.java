/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doRefresh, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogRefreshActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogRefreshActionListener(VatAdvanceReturnDialog vat) {
        this.owner = vat;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doRefresh(e);
    }
}
