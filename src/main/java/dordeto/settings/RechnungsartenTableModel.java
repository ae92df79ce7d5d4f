/*
 * Table model for the nine-column Rechnungsarten table, in which no cell is editable. Column 1
 * reports Object and every other column reports String, and JTable uses these classes to pick cell
 * renderers.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
final class RechnungsartenTableModel
  extends DefaultTableModel
{
  /**
   * Both arrays are indexed by column and hold nine entries, so the model's column count must stay
   * at nine or fewer.
   */
  private Class[] columnTypes = { String.class, Object.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };
  private boolean[] editable = { false, false, false, false, false, false, false, false, false };
  
  RechnungsartenTableModel(RechnungsartenPanel panel, Object[][] rows, Object[] columnNames)
  {
    super(rows, columnNames);
  }
  
  @Override
  public final Class getColumnClass(int column)
  {
    return this.columnTypes[column];
  }
  
  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return this.editable[column];
  }
}
