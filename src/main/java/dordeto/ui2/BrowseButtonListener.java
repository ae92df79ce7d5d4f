/*
 * Lets the user choose the PDF output directory for SaveOptionsDialog. The chooser opens at the
 * path in the dialog's directory field, or at the stored export directory from the settings when
 * that field is empty.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import dordeto.InvoiceHtmlBuilder;

final class BrowseButtonListener implements ActionListener{

    private SaveOptionsDialog dialog;

    BrowseButtonListener(SaveOptionsDialog owner){
        super();
        this.dialog= owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt){
        String path = dialog.directoryField.getText();
        if (path.isEmpty()){
            path = dialog.app.getSettings().getVerzRechnungenPdfExport();
        }

        File file = InvoiceHtmlBuilder.chooseFile(dialog.app, JFileChooser.SAVE_DIALOG, JFileChooser.DIRECTORIES_ONLY, path, "", false, false, false);

        // A null result leaves the field and the stored setting unchanged. Otherwise the new path
        // goes into both, and the settings are saved at once.
        if (file != null){
            String newpath = file.toString();
            dialog.directoryField.setText(newpath);

            if (file != null){
                dialog.app.getSettings().setVerzRechnungenPdfExport(newpath);
                dialog.app.saveSettings();
            }
        }

    }

}
