package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with a per-column editability mask; all columns are read-only.
 */
@SuppressWarnings("serial")
final class ColumnEditableTableModel extends DefaultTableModel {

	/** Per-column editability mask. Index = column. */
	private boolean[] editableColumns = { false, false, false };

	/**
	 * Creates a model with the given rows and headers.
	 *
	 * @param panel    owning panel
	 * @param data     initial row data
	 * @param headers  column headers
	 */
	ColumnEditableTableModel(final TablePanel panel, final Object[][] data, final Object[] headers) {
		super(data, headers);
	}

	@Override
		public boolean isCellEditable(final int row, final int column) {
			// Throws ArrayIndexOutOfBoundsException for a column index of 3 or more. With every
			// entry false, no cell can be edited.
			return this.editableColumns[column];
		}
	
	
}
