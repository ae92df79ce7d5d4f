/*
 * Read-only placeholder model that the list panel installs before its real rows model.
 * isCellEditable looks the column up in an eight-entry array that is all false, so columns 0 to 7
 * never edit and a higher index throws ArrayIndexOutOfBoundsException. The owner argument is
 * unused.
 */
package dordeto.employee.ui;

import javax.swing.table.DefaultTableModel;

final class EmployeeTableModel extends DefaultTableModel
{
  private boolean[] editableColumns = new boolean[] {false, false, false, false, false, false, false, false};

  EmployeeTableModel(EmployeeListPanel owner, Object[][] objects, Object[] columnNames)
  {
    super(objects, columnNames);
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return this.editableColumns[column];
  }
}
