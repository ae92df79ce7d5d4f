/*
 * Passes the save button click to VertragsartDialog.save, which validates the input and hides the
 * dialog only when saving succeeds.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VertragsartSaveListener implements ActionListener {

    private VertragsartDialog dialog;

    VertragsartSaveListener(VertragsartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save();
    }
}
