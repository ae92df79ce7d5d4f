/*
 * Builds a DefaultTableModel from row data and column names and answers editability from a fixed
 * per-column flag array.
 */
package dordeto.employee.ui;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel extends DefaultTableModel {
    /**
     * Flags are indexed by column number, and column 0 is marked not editable.
     */
    private boolean[] editable = {false};

    NonEditableTableModel(EmployeePanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return this.editable[column];
    }
}
