/*
 * Table model in which no cell is editable. isCellEditable indexes a two-entry all-false array, so
 * only columns 0 and 1 are accepted.
 */
package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

final class EditableColumnTableModel extends DefaultTableModel { private boolean[] editable = new boolean[]{false, false}; EditableColumnTableModel(EuerListPanel panel, Object[][] data, Object[] columnNames){ super(data, columnNames); } @Override public final boolean isCellEditable(int row, int column){ return this.editable[column]; } }
