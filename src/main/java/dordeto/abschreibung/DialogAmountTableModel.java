/*
 * Nine-column table model for VatAdvanceReturnDialog in which only columns 5 and 7 (zero-based)
 * are editable.
 */
package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

final class DialogAmountTableModel extends DefaultTableModel {

    /**
     * Indexed directly by column number, so it needs one entry per column.
     */
    private boolean[] editableColumns = {false, false, false, false, false, true, false, true, false};

    DialogAmountTableModel(VatAdvanceReturnDialog c, final Object[][] data, final Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }
}
