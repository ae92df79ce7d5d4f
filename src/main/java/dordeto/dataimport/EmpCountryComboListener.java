package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The recipient country box is handled through its field binding (code 12).
 */
final class EmpCountryComboListener implements ActionListener {
    private ExpenseDialog dialog;

    EmpCountryComboListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Ignores every event, so registering this listener has no effect on the dialog.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
