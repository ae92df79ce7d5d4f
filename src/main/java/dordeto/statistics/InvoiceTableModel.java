package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the invoice position table: none of its thirteen columns can be edited.
 */
final class InvoiceTableModel extends DefaultTableModel {

   /**
    * One flag per column. With fewer flags than columns, isCellEditable throws for the higher
    * column indexes.
    */
   private boolean[] editableColumns = new boolean[]{false, false, false, false, false, false, false,
         false, false, false, false, false, false};

   InvoiceTableModel(InvoiceStatisticsPanel panel, Object[][] data, Object[] columnNames) {
      super(data, columnNames);
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return this.editableColumns[column];
   }
}
