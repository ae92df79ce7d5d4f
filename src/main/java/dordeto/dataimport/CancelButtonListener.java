/*
 * Forwards each action event to the static ExpenseDialog.cancelButtonAction, with the dialog given
 * at construction and the event unchanged. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the cancel button to its dialog.
 */
final class CancelButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    CancelButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.cancelButtonAction(dialog, e);
    }
}
