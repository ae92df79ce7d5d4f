/*
 * Table model for the customer panel that blocks edits in column 0: isCellEditable reads the
 * single false entry in editableColumns.
 */
package dordeto.customer;

import javax.swing.table.DefaultTableModel;

final class InvoiceTableModel extends DefaultTableModel
{
    private boolean editableColumns[] =
    {
          false
    };

    InvoiceTableModel(CustomerPanel panel, Object rows[][], Object columnNames[])
    {
        super(rows, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int col)
    {
        
        return editableColumns[col];
    }
}
