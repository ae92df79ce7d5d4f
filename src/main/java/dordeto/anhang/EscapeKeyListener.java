package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ermögliche es, den Dialog mit der ESC-Taste zu schließen.
 */
final class EscapeKeyListener implements ActionListener {
    private MailSettingsDialog dialog;

    EscapeKeyListener(MailSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Same effect as the cancel button: the dialog is hidden and nothing is saved.
        dialog.setVisible(false);
    }
}
