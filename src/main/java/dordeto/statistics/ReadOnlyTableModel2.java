/*
 * Supplies a table model built from a data array and column names whose isCellEditable answers
 * false for every cell of its eight columns.
 */
package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with eight columns whose cells are never editable.
 *
 */
final class ReadOnlyTableModel2 extends DefaultTableModel
{

	private boolean[] editableColumns =
	{ false, false, false, false, false,
		false, false, false };

	ReadOnlyTableModel2 (final SaldoPanel owner,
	    final Object[][] aData,
	    final Object[] aColumnNames)
	{
		super (aData, aColumnNames);
	}

	@Override
	public final boolean isCellEditable (final int rowIndex,
	                                     final int columnIndex)
	{
		// Looks up the column's flag, so a column index of eight or more throws
		// ArrayIndexOutOfBoundsException.
		return editableColumns[columnIndex];
	}
}
