package dordeto.employee.ui;

import java.io.File;

import dordeto.util.FileDropCallback;

/**
 * Adds the files dropped on the employee view to its file list, in drop order.
 */
final class ViewCallback implements FileDropCallback {
    private EmployeePanel panel;

    ViewCallback(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void filesDropped(File[] files) {
        // Files are imported one at a time in array order; an empty drop does nothing.
        for (File file : files) {
            EmployeePanel.importFile(this.panel, file);
        }
    }
}
