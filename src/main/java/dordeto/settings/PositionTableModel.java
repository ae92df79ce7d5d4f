/*
 * Read-only model for the six-column position table: every cell refuses editing, and column 1
 * reports Object so it can hold the position object while the other columns report String. A
 * column index above 5 throws ArrayIndexOutOfBoundsException.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class PositionTableModel extends DefaultTableModel {

	private Class[] columnTypes = new Class[] { String.class, Object.class,
			String.class, String.class, String.class, String.class };
	private boolean[] columnEditable = new boolean[] { false, false, false,
			false, false, false };

	PositionTableModel(final RechnungsgruppenPanel panel, final Object[][] o,
			final Object[] objects) {
		super(o, objects);
	}

	@Override
	public final Class getColumnClass(final int columnIndex) {
		return columnTypes[columnIndex];
	}

	@Override
	public final boolean isCellEditable(final int row, final int column) {
		return columnEditable[column];
	}
}
