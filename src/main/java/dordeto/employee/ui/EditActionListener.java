package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an edit action event to the given EmployeePanel.
 */
final class EditActionListener implements ActionListener {
    private EmployeePanel tab;

    EditActionListener(EmployeePanel tab) {
        this.tab = tab;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Calls the handler with the stored tab and the original event.
        EmployeePanel.editFilePressed(this.tab, e);
    }
}
