package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class EditableTableModel extends DefaultTableModel {

    private boolean[] editableColumns;

    EditableTableModel(InvoiceCategoriesPage aOwner, Object[][] data, Object[]column) {
        super(data, column);
        
        // One flag per table column, indexed by column number; the table must have exactly five
        // columns.
        editableColumns = new boolean[]{
            false, 
            false, 
            false,
            false,
            false
        };
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex) {
        // Every column is read-only; a column index of 5 or more throws
        // ArrayIndexOutOfBoundsException.
        return editableColumns[colIndex];
    }
}
