/*
 * Keeps DefaultTableModel's row storage but reports cells as read-only by looking each column up
 * in a flag array whose entries are all false.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class EditableTableModel2 extends DefaultTableModel{
    /**
     * The array is indexed by column number and needs one entry per column; a column index of 6 or
     * above throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] editableColumns = new boolean[]{false, false, false, false, false, false};

    EditableTableModel2(ExpenseListPanel owner, Object[][] data, Object[] headers){
        super(data, headers);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
     */
    @Override
    public final boolean isCellEditable(int row, int column) {
        return this.editableColumns[column];
    }
}
