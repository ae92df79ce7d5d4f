package dordeto.ui2;

import javax.swing.table.DefaultTableModel;

/**
 * Table model in which isCellEditable reads a per-column flag; all four flags are false, so none
 * of the first four columns can be edited.
 */
final class NonEditableTableModel extends DefaultTableModel
{

	NonEditableTableModel(PositionDialog positiondialog, Object aobj[][], Object aobj1[])
	{
		super(aobj, aobj1);
		editableColumns = (new boolean[] {
			false, false, false, false
		});
	}

	@Override
	public final boolean isCellEditable(int i, int j)
	{
		return editableColumns[j];
	}

	private boolean editableColumns[];
}
