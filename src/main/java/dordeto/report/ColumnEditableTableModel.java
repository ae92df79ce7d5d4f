/*
 * A table model that never lets any cell be edited, because every entry of its three-column flag
 * array is false and isCellEditable reads the flag of the requested column.
 */
package dordeto.report;

final class ColumnEditableTableModel extends javax.swing.table.DefaultTableModel
{
   private boolean[] editableColumns = {false, false, false};

   ColumnEditableTableModel(ReportWindow reportWindow, Object[][] rowData, Object[] columnNames)
   {
      super(rowData, columnNames);
   }

   @Override
   public final boolean isCellEditable(int row, int column)
   {
      return (editableColumns[column]);
   }
}
