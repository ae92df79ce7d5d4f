/*
 * Rejects cell edits in all three columns; the data and column names go straight to
 * DefaultTableModel.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class DocumentTypeTableModel extends DefaultTableModel {

    private boolean[] editableColumns = {false, false, false};

    DocumentTypeTableModel(FooterPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return editableColumns[columnIndex];
    }
}
