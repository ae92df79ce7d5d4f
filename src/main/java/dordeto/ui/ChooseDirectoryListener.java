package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

/**
 * Listener for the directory button of the {@link BackupDialog}.
 */
final class ChooseDirectoryListener implements ActionListener {

    private BackupDialog dialog;

    ChooseDirectoryListener(final BackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {

        // Either last directory or path to be displayed as start directory
        String directory = dialog.directoryField.getText();
        // If nothing has been chosen yet, the chooser starts in the stored backup directory.
        if (directory.isEmpty()) {
            directory = dialog.app.getSettings().getVerzBackup();
        }

        // Choose directory or filename
        File chosenFile = InvoiceHtmlBuilder.chooseFile(dialog.app,
                1, 1, directory,
                "", false, false, false);

        // Write result into directory field.
        if (chosenFile != null) {
            String result = chosenFile.toString();

            dialog.directoryField.setText(result);
            dialog.backupButton.requestFocus();

            // On Mac the choice is a zip file name, so its parent directory is stored as the
            // backup directory. Elsewhere the choice is the directory itself.
            if (Controller.isMac()) {
                dialog.app.getSettings().setVerzBackup(chosenFile.getParent());
            } else {
                dialog.app.getSettings().setVerzBackup(result);
            }
        }
    }
}
