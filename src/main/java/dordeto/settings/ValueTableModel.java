/*
 * Table model for the list values; isCellEditable reads a one-entry false array, so the single
 * column is never edited in place.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class ValueTableModel extends DefaultTableModel {
    private boolean[] editable = new boolean[]{false};

    ValueTableModel(MerkmalPanel panel, Object[][] data, Object[] columns) {
        super(data, columns);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return this.editable[column];
    }
}
