/*
 * Forwards each action event to the static ExpenseDialog.addFileButtonAction, with the dialog
 * given at construction and the event unchanged. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the add-file button to its dialog.
 */
final class AddFileButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    AddFileButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.addFileButtonAction(dialog, e);
    }
}
