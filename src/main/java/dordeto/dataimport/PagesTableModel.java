package dordeto.dataimport;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only list of the receipt pages attached to an expense.
 */
final class PagesTableModel extends DefaultTableModel {

    /**
     * The dialog argument is accepted but not kept; only data and column names are used.
     */
    PagesTableModel(ExpenseDialog dialog, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // Every cell is read-only, whatever the row or column.
        return false;
    }
}
