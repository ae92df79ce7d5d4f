package dordeto.dataimport;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only model the expense table holds until its ExpenseTableModel is set.
 */
final class PlaceholderTableModel extends DefaultTableModel {

    /**
     * The panel argument is accepted but not kept; only data and column names are used.
     */
    PlaceholderTableModel(AusgabenPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
