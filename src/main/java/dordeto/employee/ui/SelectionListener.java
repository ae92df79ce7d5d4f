/*
 * Keeps the edit, delete and open buttons of the file table in step with its selection.
 */
package dordeto.employee.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {
    private EmployeePanel panel;

    SelectionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        int[] selectedRows;
        // All three buttons are enabled only when exactly one row is selected. With zero rows, or
        // two or more, each button is disabled, since these actions work on a single file.
        if ((selectedRows = this.panel.fileTable.getSelectedRows()).length != 1) {
            this.panel.editFileButton.setEnabled(false);
            this.panel.deleteFileButton.setEnabled(false);
            this.panel.openFileButton.setEnabled(false);
        } else {
            this.panel.editFileButton.setEnabled(true);
            this.panel.deleteFileButton.setEnabled(true);
            this.panel.openFileButton.setEnabled(true);
        }
    }
}
