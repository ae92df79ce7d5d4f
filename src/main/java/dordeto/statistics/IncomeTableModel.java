/*
 * Read-only model for the three-column income table: DefaultTableModel holds the rows, and a
 * three-entry flag array, all false, answers isCellEditable for each column.
 */
package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

final class IncomeTableModel extends DefaultTableModel {
	private boolean[] editableColumns = {false, false, false};/* set editability */
	IncomeTableModel(final MonthlyTablesPanel parent, final Object[][] rows, final Object[] columnNames) {
		super(rows, columnNames);
	}
	@Override
	public final boolean isCellEditable(final int row, final int column) {
		return editableColumns[column];
	}
}
