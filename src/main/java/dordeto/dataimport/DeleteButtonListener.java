package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the delete button of the receipt pages to its dialog.
 */
final class DeleteButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    DeleteButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Acts on the receipt pages of this dialog, not on the expense as a whole.
        ExpenseDialog.deleteButtonAction(dialog, e);
    }
}
