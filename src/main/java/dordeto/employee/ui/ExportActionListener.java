/*
 * Forwards every action event to the static EmployeePanel.newPayrollPressed, passing the stored
 * panel and the unchanged event.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportActionListener implements ActionListener {
    private EmployeePanel panel;

    ExportActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel.newPayrollPressed(this.panel, e);
    }
}
