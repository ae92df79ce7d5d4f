/*
 * Passes each click of the recipient selection button, with the ExpenseDialog given at
 * construction, to the static selectRecipientButtonAction of ExpenseDialog.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the recipient selection.
 */
final class SelectRecipientButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    SelectRecipientButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.selectRecipientButtonAction(dialog, e);
    }
}
