package dordeto.dataimport;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Opens the category list when the box gains the focus.
 */
final class CategoryComboFocusListener extends FocusAdapter {
    private ExpenseDialog dialog;

    CategoryComboFocusListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        // Runs on every focus gain, also when the box regains focus from another window.
        ExpenseDialog.categoryComboFocusGained(dialog, e);
    }
}
