/*
 * Hands each scan button event and the ExpenseDialog kept since construction to the static
 * scanButtonAction, which takes the dialog as an argument.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the scan button to its dialog.
 */
final class ScanButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    ScanButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.scanButtonAction(dialog, e);
    }
}
