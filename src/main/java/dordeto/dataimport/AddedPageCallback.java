package dordeto.dataimport;

import dordeto.dto.BildDto;
import dordeto.fromTemplate.Callback;

/**
 * Adds the receipt page read from a file to the expense.
 */
final class AddedPageCallback implements Callback {
    private ExpenseDialog dialog;

    AddedPageCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object result) {
        // Any other result, null included, is ignored and the page table stays as it was.
        if (result instanceof BildDto) {
            dialog.pages.add(result);
            dialog.refreshPagesTable();
        }
    }
}
