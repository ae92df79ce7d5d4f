/*
 * Forwards each action event to the static ExpenseDialog.categoryComboAction, with the dialog
 * given at construction and the event unchanged. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the category box changes to its dialog.
 */
final class CategoryComboListener implements ActionListener {
    private ExpenseDialog dialog;

    CategoryComboListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.categoryComboAction(dialog, e);
    }
}
