/*
 * Table model built from row data and column names, whose cells are editable per column through a
 * flag array. Both flags are false, so no cell can be edited, and only column indexes 0 and 1 are
 * ever looked up.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

/**
 * Tabellenmodell mit festgelegter Editierbarkeit je Spalte.
 */
@SuppressWarnings("serial")
final class EditableTableModel4 extends DefaultTableModel {
  
  private boolean[] columnEditable = { false, false };

  
  EditableTableModel4(TextvorlagePanel textvorlagePanel, Object[][] unitData, Object[] unitFields) {
    super(unitData, unitFields);
  }

  /**
   * Editierbar oder nicht.
   */
  @Override
  public final boolean isCellEditable(int row, int col) {
    return this.columnEditable[col];
  }
  
}
