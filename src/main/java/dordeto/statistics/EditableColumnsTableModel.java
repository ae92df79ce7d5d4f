package dordeto.statistics;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose editability is set per column; every column is read-only.
 */
final class EditableColumnsTableModel extends DefaultTableModel {

    /**
     * Three entries, one per column; a model built with more than three columns would throw
     * ArrayIndexOutOfBoundsException here for any column index of three or above.
     */
    private boolean[] editableColumns = new boolean[]{false, false, false};

    EditableColumnsTableModel(final TablePanel tablePanel, final Object[][] data, final Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Column index selects the flag directly, so every cell is read-only while all flags stay
        // false.
        return editableColumns[columnIndex];
    }
}
