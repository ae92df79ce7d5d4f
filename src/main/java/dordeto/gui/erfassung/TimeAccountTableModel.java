package dordeto.gui.erfassung;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the time accounts; no cell can be edited in the table.
 */
final class TimeAccountTableModel extends DefaultTableModel {

    /**
     * The panel argument is not stored; only data and column names reach the superclass.
     */
    TimeAccountTableModel(TimeAccountPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
