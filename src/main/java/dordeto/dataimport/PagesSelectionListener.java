package dordeto.dataimport;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The show and delete buttons of the receipt pages work on a selected page.
 */
final class PagesSelectionListener implements ListSelectionListener {
    private ExpenseDialog dialog;

    PagesSelectionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // A count above zero covers single and multiple selection; both buttons follow the same
        // flag.
        boolean selected = dialog.pagesTable.getSelectedRowCount() > 0;
        dialog.deleteButton.setEnabled(selected);
        dialog.showButton.setEnabled(selected);
    }
}
