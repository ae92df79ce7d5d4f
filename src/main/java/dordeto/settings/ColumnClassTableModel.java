/*
 * Table model for the template table's two columns: column 0 reports String, column 1 reports
 * Object, and no cell can be edited.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class ColumnClassTableModel extends DefaultTableModel {
   private Class[] columnClasses;
   private boolean[] editableColumns;

   ColumnClassTableModel(TemplatePanelImpl panel, Object[][] data, Object[] columnNames) {
      super(data, columnNames);
      this.columnClasses = new Class[]{String.class, Object.class};
      this.editableColumns = new boolean[]{false, false};
   }

   @Override
   public final Class getColumnClass(int column) {
      // Valid columns are 0 and 1; any other index throws ArrayIndexOutOfBoundsException from the
      // two-entry arrays.
      return this.columnClasses[column];
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return this.editableColumns[column];
   }
}
