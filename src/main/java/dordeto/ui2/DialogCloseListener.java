package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the calculator dialog on Escape without a result.
 */
final class DialogCloseListener implements ActionListener {
    private TaxCalculatorDialog dialog;

    DialogCloseListener(TaxCalculatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Disposes directly and bypasses cancelButtonActionPerformed and whatever that handler
        // does.
        dialog.dispose();
    }
}
