/*
 * Table model built from given rows and column names whose cells are all read-only, because
 * isCellEditable reads a fixed all-false flag per column.
 */
package dordeto.report;

import javax.swing.table.DefaultTableModel;

final class ColumnEditableTableModel3
extends DefaultTableModel
{

	private boolean[] editableColumns;

	ColumnEditableTableModel3(IncomeExpensePanel2 flg, Object[][] rowData, Object[] columnNames)
	{
		super(rowData, columnNames);
		this.editableColumns = new boolean[] { false, false, false };

	}

	@Override
	public final boolean isCellEditable(int row, int column)
	{
		// Only column indexes 0 to 2 have a flag, so any higher index throws
		// ArrayIndexOutOfBoundsException.
		return this.editableColumns[column];
	}

}
