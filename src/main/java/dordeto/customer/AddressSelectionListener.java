/*
 * Action listener registered on the print dialog's address combo box; it only keeps a reference to
 * that dialog.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddressSelectionListener
    implements ActionListener
{

    AddressSelectionListener(PrintDialog printdialog)
    {
        dialog = printdialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
    }

    private PrintDialog dialog;
}
