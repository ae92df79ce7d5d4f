/*
 * Read-only table model for summary rows: every cell of columns 0 to 2 reports not editable, and a
 * column index of 3 or more throws ArrayIndexOutOfBoundsException.
 */
package dordeto.shipping.ui;

import javax.swing.table.DefaultTableModel;

final class SummaryTableModel extends DefaultTableModel {
    private boolean[] columnEditable = new boolean[] { false, false, false };

    SummaryTableModel(RecipientPanel owner, Object[][] data,
            Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnEditable[columnIndex];
    }
}
