package dordeto.settings;

import javax.swing.table.DefaultTableModel;

/**
 * Table model in which only the first column is editable.
 */
final class EditableTableModel5
  extends DefaultTableModel
{
	/**
	 * One flag per column: column 0 is editable, column 1 is not. A column index of 2 or more
	 * throws.
	 */
	private boolean[] editableColumns = new boolean[] { true, false };

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	EditableTableModel5(AddressPanel owner, Object[][] data, Object[] columnNames)
	{
		// The owner argument is not stored.
		super(data, columnNames);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return this.editableColumns[columnIndex];
	}
}
