/*
 * Table model for the two-column logo table in which no cell is editable; the panel argument is
 * accepted but not stored.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
final class LogoPanelTableModel
  extends DefaultTableModel
{
  private boolean[] editable = { false, false };
  
  LogoPanelTableModel(LogoPanel panel, Object[][] rows, Object[] columnNames)
  {
    super(rows, columnNames);
  }
  
  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return this.editable[column];
  }
}
