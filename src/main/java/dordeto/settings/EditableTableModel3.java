package dordeto.settings;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the bank account page; no cell can be edited in the table.
 */
final class EditableTableModel3 extends DefaultTableModel
{
  /**
   * The panel argument is not kept; only the data and column names reach the model.
   */
  EditableTableModel3(BankAccountPanel panel, Object[][] data, Object[] columnNames)
  {
    super(data, columnNames);
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }
}
