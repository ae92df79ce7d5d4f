/*
 * Makes all four columns of the positions table read-only; a column index above 3 would raise
 * ArrayIndexOutOfBoundsException.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class PositionTableModel2 extends DefaultTableModel {
	private boolean[] editableColumns = new boolean[] {false, false, false, false};

	PositionTableModel2(InvoicePositionsPanel panel, Object[][] values, Object[] names) {
		super(values, names);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return editableColumns[column];
	}
}
