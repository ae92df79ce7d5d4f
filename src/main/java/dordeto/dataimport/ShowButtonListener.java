package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the show button of the receipt pages to its dialog.
 */
final class ShowButtonListener implements ActionListener {
    private ExpenseDialog dialog;

    ShowButtonListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the dialog is passed explicitly along with the event.
        ExpenseDialog.showButtonAction(dialog, e);
    }
}
