/*
 * Table model built from row data and headers, where each cell's editability is looked up by
 * column index in a flag array holding one false entry.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class ColumnEditableTableModel2 extends DefaultTableModel {
private boolean[] editableColumns = {false};
ColumnEditableTableModel2(RechnungsgruppenPanel owner, Object[][] data, Object[] headers) { super(data,headers); }
/**
 * Vermeide, dass Zeilen verändert werden
 */
@Override
public final boolean isCellEditable(int rowIndex,int colIndex) { return editableColumns[colIndex]; }}
