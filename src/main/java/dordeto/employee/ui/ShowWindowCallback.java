/*
 * Makes the stored image dialog visible on every callback, whatever object is passed. The panel
 * given to the constructor is not kept.
 */
package dordeto.employee.ui;

import dordeto.fromTemplate.Callback;
import dordeto.file.ImageDialog;

final class ShowWindowCallback implements Callback {
    private ImageDialog window;

    ShowWindowCallback(EmployeePanel panel, ImageDialog window) {
        this.window = window;
    }

    @Override
    public final void accept(Object object) {
        this.window.setVisible(true);
    }
}
