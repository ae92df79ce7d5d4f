/*
 * Table model for the two account columns that keeps every cell read-only.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
final class GeldkontoTableModel extends DefaultTableModel {

	/**
	 * One flag per column; both are false, so the table never starts in-place editing.
	 */
	private boolean[] editable = new boolean[] {
		false, false
	};

	GeldkontoTableModel(GeldkontoPanel panel, Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return editable[column];
	}
}
