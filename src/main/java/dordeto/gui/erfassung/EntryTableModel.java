/*
 * Supplies the entry table's data, with editing allowed or refused per column by a fixed flag
 * array.
 */
package dordeto.gui.erfassung;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose last two columns are editable.
 */
final class EntryTableModel extends DefaultTableModel {

	/**
	 * The array is indexed by column, so the table must have at most eight columns. A higher index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private boolean[] editableColumns = new boolean[]{false, false, false, false, false, false, true, true};

	EntryTableModel(InvoicePanel panel, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}
	
	@Override
	public final boolean isCellEditable(int row, int column) {
		return editableColumns[column];
	}
}
