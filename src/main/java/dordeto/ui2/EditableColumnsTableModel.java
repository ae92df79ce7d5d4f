/*
 * Table model over given rows and column names; whether a cell is editable is looked up per column
 * in a flag array.
 */
package dordeto.ui2;

import javax.swing.table.DefaultTableModel;

final class EditableColumnsTableModel extends DefaultTableModel {
  /**
   * All seven flags are false, so no cell is editable.
   */
  private boolean[] editableColumns = {false,false,false,false,false,false,false};

  EditableColumnsTableModel(RechnungEditPanel owner, Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }

  @Override
  public final boolean isCellEditable(int row, int column) {
    return editableColumns[column];
  }
}
