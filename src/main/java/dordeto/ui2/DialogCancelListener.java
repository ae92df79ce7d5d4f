/*
 * Relays each action event to the TaxCalculatorDialog's cancelButtonActionPerformed, so what
 * cancelling does is decided there; the dialog reference is its only state.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the calculator dialog without a result.
 */
final class DialogCancelListener implements ActionListener {
    private TaxCalculatorDialog dialog;

    DialogCancelListener(TaxCalculatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.cancelButtonActionPerformed(event);
    }
}
