/*
 * Forwards each action event to the static ExpenseDialog.depreciationInfoAction, with the dialog
 * given at construction and the event unchanged. It keeps no other state or logic.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the explanation of the depreciation methods.
 */
final class DetailsButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    DetailsButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.depreciationInfoAction(dialog, e);
    }
}
