/*
 * Table model for the two-column country list that reports every cell as not editable.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class KundenlandTableModel extends DefaultTableModel
{
	private boolean [] editableColumns = { false, false };

	KundenlandTableModel(CountryListPanel p, Object [][]data, Object []c)
	{
		super(data,c);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// Column index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		return editableColumns[columnIndex];
	}

}
