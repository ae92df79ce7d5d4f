package dordeto.employee.ui;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose first column is read-only and all other columns editable.
 */
@SuppressWarnings("serial")
final class EditableTableModel extends DefaultTableModel {

   /**
    * Covers fourteen columns; a model with more columns than this runs past the array.
    */
   private boolean[] editableColumns = {
      false, true, true, true, true, true, true, true,
      true, true, true, true, true, true
   };

   /** Creates the table model with data and column names */
   EditableTableModel(PayrollOverviewPanel pnl, Object[][] data, Object[] columnNames) {
      // The panel argument is not kept.
      super(data, columnNames);
   }

   /** Allows internal update of certain fields */
   @Override
   public final boolean isCellEditable(int row, int col) {
      return editableColumns[col];
   }

}
