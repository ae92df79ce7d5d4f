/*
 * Table model for AssetsPanel that keeps every cell read-only through a per-column flag array.
 */
package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

final class AssetsTableModel extends DefaultTableModel {

    /**
     * Indexed directly by column number, so only columns 0 to 4 are valid.
     */
    private boolean[] editableColumns = {false, false, false, false, false};

    AssetsTableModel(AssetsPanel c, final Object[][] data, final Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }
}
