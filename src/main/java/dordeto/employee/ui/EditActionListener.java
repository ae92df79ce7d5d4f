package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditActionListener implements ActionListener {
    private EmployeePanel panel;

    EditActionListener(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.onEdit(e);
    }
}
