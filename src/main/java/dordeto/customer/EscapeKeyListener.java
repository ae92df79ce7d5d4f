/*
 * Bound to the Escape keystroke on the print dialog's root pane; hides the dialog through
 * PrintDialog.closeDialog, just as Cancel does.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener
    implements ActionListener
{

    EscapeKeyListener(PrintDialog printdialog)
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
