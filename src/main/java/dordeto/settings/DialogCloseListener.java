/*
 * Hides the given unit picker dialog when its action fires; setVisible(false) does not dispose it,
 * so it can be shown again.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    private UnitPickerDialog dialog;

    DialogCloseListener(UnitPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        dialog.setVisible(false);
    }
}
