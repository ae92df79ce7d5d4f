package dordeto.settings;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with two columns, both read-only. The owner argument is ignored, and column indices
 * of two or more throw ArrayIndexOutOfBoundsException.
 */
final class EditableTableModelAlt extends DefaultTableModel{
    private boolean[] editableColumns = new boolean[]{false, false};

    /**
     * Creates a new EditableTableModelAlt object.
     *
     * @param owner The MerkmalPanel to operate on
     * @param data  The data to show
     * @param headers  The column headers
     */
    EditableTableModelAlt(MerkmalPanel owner, Object[][] data, Object[] headers){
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
