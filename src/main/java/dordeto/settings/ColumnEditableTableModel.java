/*
 * Table model whose cells can't be edited in place, because each of its three columns maps to
 * false in editableColumns.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class ColumnEditableTableModel extends DefaultTableModel {
        
    private boolean[] editableColumns= {false, false, false};

    ColumnEditableTableModel(DocumentTypePanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }
    
    @Override
    public final boolean isCellEditable(int row, int column) {
        // A column index of 3 or more throws ArrayIndexOutOfBoundsException.
        return editableColumns[column];
    }
}
