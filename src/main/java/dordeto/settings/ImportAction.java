/*
 * Passes the import button's click on to the dialog's importInvoice, which checks the input and
 * runs the whole import.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportAction implements ActionListener
{
    private ImportDialog app;

    ImportAction(ImportDialog dialog)
    {
        app = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        app.importInvoice();
    }
}
