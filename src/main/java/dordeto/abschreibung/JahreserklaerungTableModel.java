/*
 * Table model for the bookings table of JahreserklaerungDialog that allows editing only in the two
 * tax columns, 5 and 7.
 */
package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

/**
 * Tabellenmodell mit festgelegter Editierbarkeit je Spalte
 */
final class JahreserklaerungTableModel extends DefaultTableModel
{
    /** Editierbarkeit je Spalte */
    private boolean[] editableColumns = new boolean[] { false, false, false, false, false, true, false, true, false };

    JahreserklaerungTableModel(final JahreserklaerungDialog dialog, final Object[][] data, final Object[] columns)
    {
        super(data, columns);
    }

    @Override
    public final boolean isCellEditable(final int row, final int col)
    {
        // col must be 0 to 8. Edits change only the displayed strings, since calculateTotals reads
        // the bookings, not the table.
        return editableColumns[col];
    }
}
