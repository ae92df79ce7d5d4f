/*
 * Forwards each action event to the static ExpenseDialog.categoryMoreButtonAction, with the dialog
 * given at construction and the event unchanged. It keeps no other state or logic.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the full category selection.
 */
final class CategoryMoreButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    CategoryMoreButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.categoryMoreButtonAction(dialog, e);
    }
}
