/*
 * Table model for the customer panel whose columns 0 to 9 are read-only: isCellEditable looks up
 * the column in a ten-entry array that is all false.
 */
package dordeto.customer;

import javax.swing.table.DefaultTableModel;

final class ItemTableModel extends DefaultTableModel
{
    private boolean editableColumns[] =
    {
          false, false, false, false, false, false, false, false, false, false
    };

    ItemTableModel(CustomerPanel panel, Object rows[][], Object columnNames[])
    {
        super(rows, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int col)
    {
        
        return editableColumns[col];
    }
}
