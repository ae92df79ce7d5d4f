package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escape closes the expense dialog like its cancel button.
 */
final class EscapeKeyListener implements ActionListener {
    private ExpenseDialog dialog;

    /**
     * Holds the dialog only to hand it to the static cancel handler.
     */
    EscapeKeyListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Same handler as the cancel button, so Escape and cancel cannot drift apart.
        ExpenseDialog.cancelButtonAction(dialog, e);
    }
}
