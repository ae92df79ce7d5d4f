/*
 * Forwards every action event to the static EmployeePanel.scanFilePressed, passing the stored
 * panel and the unchanged event.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterActionListener implements ActionListener {
    private EmployeePanel panel;

    FilterActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel.scanFilePressed(this.panel, e);
    }
}
