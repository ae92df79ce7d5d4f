/*
 * Table model for the customer table that never allows editing. isCellEditable looks the column up
 * in an all-false three-element array, so any column index above 2 throws.
 */
package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

final class RestrictedTableModel extends DefaultTableModel {

   private boolean[] editableColumns = new boolean[]{false, false, false};

   RestrictedTableModel(CustomerSupplierPanel panel, Object[][] data, Object[] columnNames) {
      super(data, columnNames);
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return this.editableColumns[column];
   }
}
