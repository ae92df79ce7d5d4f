/*
 * When the Cancel button fires, hides the owning print dialog through PrintDialog.closeDialog
 * instead of acting on the dialog directly.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener
    implements ActionListener
{

    CancelButtonListener(PrintDialog printdialog)
    {
        dialog = printdialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        
        PrintDialog.closeDialog(dialog);
    }

    private PrintDialog dialog;
}
