/*
 * Table model built from the given rows and column names whose isCellEditable answers from a
 * three-entry array, all false, so columns 0 to 2 stay read-only.
 */
package dordeto.report;

import javax.swing.table.DefaultTableModel;

final class EditableColumnTableModel extends DefaultTableModel {

    private boolean[] editableColumns = new boolean[]{false, false, false};

    EditableColumnTableModel(IncomeExpensePanel2 owner, Object[][] tableData, Object[] columnNames) {
        super(tableData, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }
}
