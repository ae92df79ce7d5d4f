/*
 * Forwards every action event to the static EmployeePanel.viewPayrollPressed, passing the stored
 * panel and the unchanged event.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener implements ActionListener {
    private EmployeePanel panel;

    PrintActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel.viewPayrollPressed(this.panel, e);
    }
}
