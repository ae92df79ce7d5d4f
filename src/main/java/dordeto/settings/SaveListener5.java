/*
 * Forwards the save button's action to the dialog's save, which validates, persists and closes
 * only on valid input.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener5 implements ActionListener {
    private EditLandDialog dialog;

    SaveListener5(EditLandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.save();
    }
}
