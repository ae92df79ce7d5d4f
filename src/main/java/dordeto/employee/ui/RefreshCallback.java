/*
 * Reloads the panel's file list on every callback, whatever object is passed.
 */
package dordeto.employee.ui;

import dordeto.fromTemplate.Callback;

final class RefreshCallback implements Callback {
    private EmployeePanel panel;

    RefreshCallback(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object object) {
        this.panel.loadFiles();
    }
}
