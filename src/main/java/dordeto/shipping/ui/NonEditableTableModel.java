/*
 * Table model for the journal table in which no cell can be edited; the flag array has eleven
 * entries, so column indexes must be 0 to 10.
 */
package dordeto.shipping.ui;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel extends DefaultTableModel {
    private boolean[] editableColumns = new boolean[]{false, false, false, false, false, false, false, false, false, false, false};

    NonEditableTableModel(JournalPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return this.editableColumns[column];
    }
}
