package dordeto;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of ModuleDialog's module list; no cell can be edited.
 */
final class ModuleTableModel extends DefaultTableModel
{
    ModuleTableModel(ModuleDialog dialog, Object[][] rows, Object[] columns)
    {
        super(rows, columns);
    }

    @Override
    public final boolean isCellEditable(int row, int column)
    {
        // Every cell is read-only, so a double click in the module list never starts a cell
        // editor.
        return false;
    }
}
