/*
 * Forwards mouse presses to EmployeePanel.fileTableClicked with the stored panel, while other
 * mouse events keep MouseAdapter's empty defaults.
 */
package dordeto.employee.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressListener extends MouseAdapter {
    private EmployeePanel panel;

    MousePressListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        EmployeePanel.fileTableClicked(this.panel, e);
    }
}
