/*
 * Reacts to a finished payroll entry by opening an account tab for it and then refreshing the
 * panel's payroll list.
 */
package dordeto.employee.ui;

import dordeto.dto.AbrechnungDto;
import dordeto.fromTemplate.Callback;

final class AddPayslipCallback implements Callback {
    private EmployeePanel panel;

    AddPayslipCallback(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object object) {
        // Any object that is not an AbrechnungDto, including null, is ignored.
        if (object instanceof AbrechnungDto) {
            AbrechnungDto payroll = (AbrechnungDto)object;
            this.panel.listener.openAccountTab("new", payroll);
            this.panel.refreshPayrolls();
        }
    }
}
