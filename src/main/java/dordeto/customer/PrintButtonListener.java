/*
 * When Print is pressed, collects the print dialog's address summary and four recipient lines and
 * passes them, with the dialog's controller, to LabelPrinter.printLabel.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.ui.LabelPrinter;

final class PrintButtonListener
    implements ActionListener
{

    PrintButtonListener(PrintDialog printdialog)
    {
        dialog = printdialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        
        // The fields are read at click time, so any edits the user made in the dialog are what
        // gets printed.
        String s = dialog.addressSummary.getText();
        String s1 = dialog.recipientLine1.getText();
        String s2 = dialog.recipientLine2.getText();
        String s3 = dialog.recipientLine3.getText();
        String s4 = dialog.recipientLine4.getText();
        LabelPrinter.printLabel(PrintDialog.controllerOf(dialog), s, s1, s2, s3, s4);
    }

    private PrintDialog dialog;
}
