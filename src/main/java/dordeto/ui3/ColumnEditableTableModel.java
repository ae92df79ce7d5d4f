/*
 * Table model over a fixed data array in which every cell is read-only, because isCellEditable
 * looks up a per-column flag that is false for all seven columns.
 */
package dordeto.ui3;

final class ColumnEditableTableModel extends javax.swing.table.DefaultTableModel {

        ColumnEditableTableModel(ContractPanel f, Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        private boolean[] editableArray = {false, false,
            false, false, false, false, false};

        @Override
        public boolean isCellEditable(int row, int column) {
            return editableArray[column];
        }
    }
