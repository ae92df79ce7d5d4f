package dordeto.dataimport;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the name text when the field gains the focus.
 */
final class NameFieldFocusListener extends FocusAdapter {
    private ExpenseDialog dialog;

    NameFieldFocusListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        // The handler is static, so the dialog is passed explicitly with the event.
        ExpenseDialog.nameFieldFocusGained(dialog, e);
    }
}
