package dordeto.dataimport;

import dordeto.fromTemplate.Callback;

/**
 * Shows the edited receipt page in the list.
 */
final class EditedPageCallback implements Callback {
    private ExpenseDialog dialog;

    EditedPageCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object result) {
        // The result is ignored; any result, null included, only redraws the page table.
        dialog.refreshPagesTable();
    }
}
