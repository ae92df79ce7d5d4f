/*
 * Hides the settings dialog when Cancel is clicked, without copying any field into the account
 * object; ESC triggers the same action.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Schließe, ohne etwas zu speichern.
 */
final class CancelListener implements ActionListener {
    private MailSettingsDialog dialog;

    CancelListener(MailSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.setVisible(false);
    }
}
