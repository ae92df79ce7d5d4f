/*
 * Accepts action events without acting on them: the stored panel is only read into a local
 * variable.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoopActionListener implements ActionListener {
    private EmployeePanel panel;

    NoopActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EmployeePanel panel = this.panel;
    }
}
