/*
 * Table model for the four-column country table that reports every cell as not editable.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class LandTableModel extends DefaultTableModel
{
	private boolean[] editableColumns = { false, false, false, false };

	LandTableModel(LandPanel p, Object [][] data, Object [] header)
	{
		super(data,header);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// Column index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return editableColumns[columnIndex];
	}

}
