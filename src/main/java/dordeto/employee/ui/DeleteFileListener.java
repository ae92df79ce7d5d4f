package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete button of the file list to the given EmployeePanel.
 */
final class DeleteFileListener implements ActionListener {
    private EmployeePanel panel;

    DeleteFileListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Always acts on the panel given at construction, whatever component fired the event.
        EmployeePanel.deleteFilePressed(this.panel, e);
    }
}
