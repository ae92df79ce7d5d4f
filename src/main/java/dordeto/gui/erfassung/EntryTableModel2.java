package dordeto.gui.erfassung;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the time entries; entries are changed through the entry dialog only, so no cell
 * can be edited in the table.
 */
final class EntryTableModel2 extends DefaultTableModel {

    /**
     * The panel argument is not stored; only data and column names reach DefaultTableModel.
     */
    EntryTableModel2(ZeiterfassungPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
