package dordeto.dokument.ui;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cell editing is set per column; all columns are read-only.
 */
final class EditableTableModel extends DefaultTableModel 
{
	private boolean[] editableColumns = {
		false, false, false, false, false};

	EditableTableModel(final DokumentPanel parent,
					   Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}

	@Override
	public final boolean isCellEditable(final int row, final int column) {
		// Every entry of editableColumns is false, so no cell is editable; a column index of 5 or
		// more throws ArrayIndexOutOfBoundsException.
		return editableColumns[column];
	}
}
