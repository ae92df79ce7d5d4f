/*
 * Handles the backup button. It checks that a target was chosen and stores the temp-file choice as
 * a preference. It then closes the database, runs BackupDialog.createBackup, reopens the database
 * and reports the result.
 */
package dordeto.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.Controller;
import dordeto.dto.database.Database;

/**
 * Listener for the backup button of the {@link BackupDialog}.
 */
final class BackupButtonListener implements ActionListener {

    private BackupDialog dialog;

    BackupButtonListener(final BackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        final String directory = dialog.directoryField.getText();

        // Sanity check
        if (directory.isEmpty()) {
            // Resets the wait cursor set above before the error message is shown.
            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // On macOS the target is a file name rather than a directory, so a different message
            // id is shown.
            if (!Controller.isMac()) {
                JOptionPane.showMessageDialog(dialog,
                        dialog.app.translateId(736),
                        dialog.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(dialog,
                        dialog.app.translateId(734),
                        dialog.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
            }
            return;
        }

        // Backup
        dialog.app.startWaiting();
        // The button stays disabled while the backup runs, so a second click cannot start another
        // one. It is re-enabled only when the backup fails.
        dialog.backupButton.setEnabled(false);

        // Store option if temp files should be discarded
        if (dialog.tempFilesBox.isSelected()) {
            // A checked box is stored as "N", and the dialog's constructor reads "N" (or no value)
            // back as checked, so the choice survives a restart.
            dialog.app.setPreference("backup.ignore.temp", "N");
        } else {
            dialog.app.setPreference("backup.ignore.temp", "J");
        }

        // The connection is closed around the zip step and reopened afterwards, whatever the
        // result.
        Database.closeConnection();
        final String zipFile = BackupDialog.createBackup(dialog.app, directory, dialog.tempFilesBox.isSelected());
        Database.initConnection(dialog.app);
        dialog.app.stopWaiting();
        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // A null result means createBackup has already shown its error, so the dialog stays open
        // for another try.
        if (zipFile == null) {
            dialog.backupButton.setEnabled(true);
            return;
        }

        // Show message that saving was successful.
        JOptionPane.showMessageDialog(dialog,
                dialog.app.translateId(741) + "\n" + zipFile,
                dialog.app.translateId(3),
                JOptionPane.PLAIN_MESSAGE);

        // Hides the dialog rather than disposing it.
        dialog.setVisible(false);
    }
}
