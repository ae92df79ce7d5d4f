/*
 * Action listener that passes its event on to VatAdvanceReturnDialog.doPrint, which does all the
 * work.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogPrintActionListener implements ActionListener {

    private VatAdvanceReturnDialog owner;

    DialogPrintActionListener(VatAdvanceReturnDialog ust) {
        this.owner = ust;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.doPrint(e);
    }
}
