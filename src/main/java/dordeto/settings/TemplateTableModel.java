/*
 * No cell in either of the two columns is editable, so changes go only through the panel's fields
 * and getStatus.
 */
package dordeto.settings;

import javax.swing.table.DefaultTableModel;

final class TemplateTableModel extends DefaultTableModel {

    private boolean[] editableColumns = {false, false};

    TemplateTableModel(DocumentTemplatePanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return editableColumns[columnIndex];
    }
}
