/*
 * Table model whose cells are editable per column, looked up in a flag array; only column 0 has a
 * flag, and it is false.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class EditableRowsTableModel
    extends DefaultTableModel
{
    private boolean[] editable = new boolean[] {
        false
    };

    EditableRowsTableModel(VertragskuendigungPanel panel, Object[][] data, Object[] columns)
    {
        super(data, columns);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return editable[columnIndex];
    }

}
