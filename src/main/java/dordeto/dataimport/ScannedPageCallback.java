/*
 * Appends a result to the dialog's pages list and refreshes the pages table only when it is a
 * BildDto; null or any other result changes nothing.
 */
package dordeto.dataimport;

import dordeto.dto.BildDto;
import dordeto.fromTemplate.Callback;

/**
 * Adds the scanned receipt page to the expense.
 */
final class ScannedPageCallback implements Callback {
    private ExpenseDialog dialog;

    ScannedPageCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object result) {
        if (result instanceof BildDto) {
            dialog.pages.add(result);
            dialog.refreshPagesTable();
        }
    }
}
