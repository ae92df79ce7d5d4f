/*
 * Table model for two-column tables, in which column 0 is editable and column 1 is read-only.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyColumnTableModel extends DefaultTableModel {
	private boolean[] editableColumns = new boolean[] {true, false};

	ReadOnlyColumnTableModel(MailTemplatePanel owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	/**
	 * A column index above 1 throws ArrayIndexOutOfBoundsException, because the flag array has
	 * only two entries.
	 */
	@Override public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return editableColumns[columnIndex];
	}
}
