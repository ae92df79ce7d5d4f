/*
 * Five-column table model for VatPanel whose cells are all read-only; isCellEditable indexes the
 * flag array by column.
 */
package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

final class SummaryTableModel extends DefaultTableModel {

    private boolean[] editableColumns = {false, false, false, false, false};

    SummaryTableModel(VatPanel c, final Object[][] data, final Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }
}
