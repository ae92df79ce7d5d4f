/*
 * Hides the edit-land dialog when the Escape binding fires, exactly like cancel; the window is
 * hidden, not disposed.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeListener implements ActionListener {
    private EditLandDialog dialog;

    EscapeListener(EditLandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
    }
}
