/*
 * Read-only table model for recipient rows: isCellEditable looks the column up in a three-entry
 * array of false, so a column index of 3 or more throws ArrayIndexOutOfBoundsException.
 */
package dordeto.shipping.ui;

import javax.swing.table.DefaultTableModel;

final class RecipientTableModel extends DefaultTableModel {
    private boolean[] columnEditable = new boolean[] { false, false, false };

    RecipientTableModel(RecipientPanel owner, Object[][] data,
            Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnEditable[columnIndex];
    }
}
