/*
 * Passes each save button event, with the ExpenseDialog fixed at construction, to the static
 * saveButtonAction, which needs that dialog as an argument.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the save button to its dialog.
 */
final class SaveButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    SaveButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.saveButtonAction(dialog, e);
    }
}
