/*
 * Table model for the income table that keeps the given rows and column names but reports every
 * cell as read-only. Each of the three editableColumns entries is false.
 */
package dordeto.report;

import javax.swing.table.DefaultTableModel;

final class IncomeTableModel extends DefaultTableModel {
    
    private boolean[] editableColumns = {false, false, false};
    
    IncomeTableModel(IncomeExpensePanel outer, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        // Column indexes are valid only from 0 to 2; a fourth column would fall outside the array.
        return editableColumns[column];
    }
}
