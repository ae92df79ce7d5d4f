package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with editable cells defined by a flag per column.
 */
final class EditableColumnTableModel extends DefaultTableModel {
    /** holds flag which column is editable; none is */
    private boolean[] editableColumns = {false, false, false};

    EditableColumnTableModel(CustomerSupplierPanel parent, Object[][] rows, Object[] columnNames) {
        // The parent argument is not stored, and the model keeps only the rows and column names
        // given to the superclass.
        super(rows, columnNames);
    }

    /**
     * Determine editable state
     * @param row number of row to be tested
     * @param column number of column to be tested
     * @return true if requested cell is editable
     */
    @Override
    public final boolean isCellEditable(int row, int column) {
        // Every flag is false, so no cell is editable, and any column index of 3 or more throws
        // ArrayIndexOutOfBoundsException.
        return editableColumns[column];
    }
}
