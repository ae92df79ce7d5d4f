/*
 * Swing table model over the given rows and columns whose cells are editable per a three-entry
 * column flag array, all false.
 */
package dordeto.report;

import javax.swing.table.DefaultTableModel;

final class ColumnEditableTableModel2 extends DefaultTableModel {
   private boolean[] editableColumns = new boolean[]{false, false, false};

   ColumnEditableTableModel2(ReportWindow panel, Object[][] rows, Object[] columnNames) {
      super(rows, columnNames);
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return this.editableColumns[column];
   }
}
