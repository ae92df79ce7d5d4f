/*
 * Table model for RabattPanel whose four columns are all read-only; a column index above 3 throws
 * from the four-entry array.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel extends DefaultTableModel {
    private boolean[] editableColumns;

    NonEditableTableModel(RabattPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.editableColumns = new boolean[]{false, false, false, false};
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return this.editableColumns[column];
    }
}
