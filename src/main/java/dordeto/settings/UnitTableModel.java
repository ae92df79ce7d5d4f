/*
 * Table model with a single non-editable column, so unit names change only through the edit
 * dialog.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class UnitTableModel extends DefaultTableModel {
    private boolean[] editableColumns;

    public UnitTableModel(UnitListPanel p, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.editableColumns = new boolean[]{
            false
        };
    }

    public final boolean isCellEditable(int row, int column) {
        // Only column 0 has an entry; any other column index throws.
        return editableColumns[column];
    }
}
