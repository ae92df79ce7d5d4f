/*
 * Lets the user pick the archive for the import dialog. It opens a file chooser that starts at the
 * current path or at the saved import location. The chosen path is stored as that location
 * setting. The path goes into the dialog's read-only file field only if it ends with .rvv;
 * otherwise the field is cleared and an error is shown.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import dordeto.InvoiceHtmlBuilder;

final class ChooseFileAction implements ActionListener
{
    private ImportDialog app;

    ChooseFileAction(ImportDialog dialog)
    {
        app = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // An empty field means nothing has been chosen yet, so the chooser starts at the location
        // saved by an earlier pick.
        String chooseDir = app.importFileField.getText();
        if (chooseDir.isEmpty())
            chooseDir = app.app.getSettings().getVerzRechnungenImport();

        File exportedFile = InvoiceHtmlBuilder.chooseFile(app.app,
                                                          0,
                                                          0,
                                                          chooseDir,
                                                          "",
                                                          false,
                                                          false,
                                                          false);
        if (exportedFile == null)
            return;

        String fileName = exportedFile.toString();
        if (exportedFile != null)
        {
            // The pick is saved as the new start location even when it fails the extension check
            // below.
            app.app.getSettings().setVerzRechnungenImport(fileName);
            app.app.saveSettings();
        }
        // The last four characters must be .rvv, compared without regard to case, so Muster.RVV is
        // accepted as well.
        String fileEnding = fileName.substring(fileName.length() - 4);
        if (fileName.length() >= 5 && fileEnding.equalsIgnoreCase(".rvv"))
            app.importFileField.setText(fileName);
        else
        {
            app.importFileField.setText("");
            app.app.showErrorMessage(app.app.translateId(1292));
        }
    }
}
