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
        // Calls the accessor with the stored tab and the original event.
        EmployeePanel.access$1100(this.tab, e);
    }
}
