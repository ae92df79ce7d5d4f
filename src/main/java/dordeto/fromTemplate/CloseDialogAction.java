package dordeto.fromTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Escape action of the export dialog: hides the dialog, so its modal show call returns.
 */
final class CloseDialogAction implements ActionListener {
    private JDialog dialog;

    CloseDialogAction(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Only hides the dialog and does not dispose it, so it can be shown again with its
        // entries.
        dialog.setVisible(false);
    }
}
