/*
 * Relays an OK action to the calculator dialog's saveButtonActionPerformed with the same event, so
 * confirming runs only the dialog's own save handling.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the calculator dialog through its save handler.
 */
final class DialogOkListener implements ActionListener {
    private TaxCalculatorDialog dialog;

    DialogOkListener(TaxCalculatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.saveButtonActionPerformed(event);
    }
}
