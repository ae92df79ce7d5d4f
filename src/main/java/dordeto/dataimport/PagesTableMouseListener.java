package dordeto.dataimport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a receipt page opens it.
 */
final class PagesTableMouseListener extends MouseAdapter {
    private ExpenseDialog dialog;

    PagesTableMouseListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, single ones included; no double click test is made here.
        ExpenseDialog.pagesTableMouseClicked(dialog, e);
    }
}
