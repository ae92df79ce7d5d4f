package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The capital good box is handled through its field binding (code 14).
 */
final class CapitalGoodCheckBoxListener implements ActionListener {
    private ExpenseDialog dialog;

    CapitalGoodCheckBoxListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Does nothing on a click; the dialog is left untouched by this listener.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
