/*
 * Forwards every action event to the static EmployeePanel.openFilePressed, passing the stored
 * panel and the unchanged event.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteActionListener implements ActionListener {
    private EmployeePanel panel;

    DeleteActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel.openFilePressed(this.panel, e);
    }
}
