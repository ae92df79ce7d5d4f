/*
 * Forwards every action event to the static EmployeePanel.addFilePressed, passing the stored panel
 * and the unchanged event.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchActionListener implements ActionListener {
    private EmployeePanel panel;

    SearchActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel.addFilePressed(this.panel, e);
    }
}
