/*
 * A DefaultTableModel built from the given rows and column names that looks up editability per
 * column in a fixed flag array.
 */
package dordeto.ui;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel, dessen Spalten nicht editierbar sind.
 *
 **/
final class EditableTableModel extends DefaultTableModel {

	EditableTableModel(final ImportDialog2 parent, final Object[][] data, final Object[] columnNames) {
		super(data, columnNames);
	}


	private boolean[] editable = new boolean[] {
			false, false, false, false, false, false,
			false, false, false
	};

	@Override
	public boolean isCellEditable(int row, int column) {
		// All nine flags are false, so no cell is editable; the column must be 0 to 8 to stay
		// inside the array.
		return editable[column];
	}
}
