/*
 * Responds to any action event it receives by hiding the restore dialog it was given at
 * construction.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3 implements ActionListener {

    private RestoreDialog dialog;

    CancelListener3(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Hiding without disposing keeps the dialog available to be shown again.
        this.dialog.setVisible(false);
    }
}
