/*
 * Forwards every action event to the static EmployeePanel.deletePayrollPressed, passing the stored
 * panel and the unchanged event.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
    private EmployeePanel panel;

    CloseActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel.deletePayrollPressed(this.panel, e);
    }
}
