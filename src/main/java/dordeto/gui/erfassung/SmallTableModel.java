/*
 * Backs a small invoice-panel table in which every column's edit flag is false.
 */
package dordeto.gui.erfassung;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with two read-only columns.
 */
final class SmallTableModel extends DefaultTableModel {
	
	/**
	 * Indexed by column, so a third column would throw ArrayIndexOutOfBoundsException in
	 * isCellEditable.
	 */
	private boolean[] editableColumns = new boolean[]{false, false};
	
	SmallTableModel(InvoicePanel invoicepanel, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}
	
	@Override
	public final boolean isCellEditable(int row, int column) {
		return editableColumns[column];
	}
}
