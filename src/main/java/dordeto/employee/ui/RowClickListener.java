package dordeto.employee.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowClickListener extends MouseAdapter {
    private EmployeePanel panel;

    RowClickListener(EmployeePanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards each mouse press unchanged to the panel's payroll table handler.
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        EmployeePanel.payrollTableClicked(this.panel, e);
    }
}
