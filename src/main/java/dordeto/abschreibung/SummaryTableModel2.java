/*
 * Table model for StvaSummaryPanel in which no cell of the four columns can be edited.
 */
package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

/**
 * Tabellenmodell mit festgelegter Editierbarkeit je Spalte
 */
final class SummaryTableModel2 extends DefaultTableModel
{
    /** Editierbarkeit je Spalte */
    private boolean[] editableColumns = new boolean[] { false, false, false, false };

    SummaryTableModel2(final StvaSummaryPanel panel, final Object[][] data, final Object[] columns)
    {
        super(data, columns);
    }

    @Override
    public final boolean isCellEditable(final int row, final int col)
    {
        // col must be 0 to 3; a larger index throws ArrayIndexOutOfBoundsException.
        return editableColumns[col];
    }
}
