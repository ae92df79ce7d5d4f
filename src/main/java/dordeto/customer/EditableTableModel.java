package dordeto.customer;

import javax.swing.table.DefaultTableModel;

final class EditableTableModel extends DefaultTableModel
{
	/**
	 * All ten columns are read-only; a column index of 10 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private boolean[] editableColumns = new boolean[] { false, false, false, false, false, false, false, false, false, false, };

	EditableTableModel(CustomerPanel2 owner, Object[][] data, Object[] values)
	{
		super(data, values);
	}

    @Override
    public final boolean isCellEditable(int row, int column) {
        //Note that the data/cell address is constant,
        //no matter where the cell appears onscreen.
        return editableColumns[column];
    }
}
