/*
 * Hides the BackupDialog it was built with whenever it fires; BackupDialog binds it to ESC on its
 * root pane.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for closing the {@link BackupDialog}.
 */
final class CloseListener2 implements ActionListener {

    private BackupDialog dialog;

    CloseListener2(final BackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        dialog.setVisible(false);
    }
}
