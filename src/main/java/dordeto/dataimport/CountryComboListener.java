/*
 * Forwards each action event to the static ExpenseDialog.countryComboAction, with the dialog given
 * at construction and the event unchanged. It keeps no other state.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the country box changes to its dialog.
 */
final class CountryComboListener implements ActionListener {
    private ExpenseDialog dialog;

    CountryComboListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseDialog.countryComboAction(dialog, e);
    }
}
