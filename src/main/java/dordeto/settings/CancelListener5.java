/*
 * Hides the edit-land dialog when its cancel button fires; setVisible(false) only hides the window
 * and does not dispose it.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener5 implements ActionListener {
    private EditLandDialog dialog;

    CancelListener5(EditLandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
    }
}
