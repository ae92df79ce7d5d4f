/*
 * A table model built from the given rows and column names that refuses edits in every column, so
 * the report table is read-only.
 */
package dordeto.report;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyTableModel extends DefaultTableModel {
	/**
	 * One flag per column, so isCellEditable needs a column index from 0 to 7.
	 */
	private boolean[] editableColumns = {false, false, false, false, false, false, false, false};

    ReadOnlyTableModel(BalanceReportPanel  owner, Object[][] data, Object[] names) { super(data, names); }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
    }
}
