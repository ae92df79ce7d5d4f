/*
 * Validates the save dialog and starts the PDF export. It requires a non-empty directory and at
 * least one of the two checkboxes, and otherwise shows an error message and leaves the dialog
 * open. It then hides the dialog and passes the selected invoices, both flags and the directory to
 * the invoice overview's exportPdf, between startWaiting and stopWaiting.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveButtonListener2 implements ActionListener{

    private SaveOptionsDialog dialog;

    SaveButtonListener2(SaveOptionsDialog owner){
        super();
        this.dialog = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt){
        boolean separate = this.dialog.separateFilesBox.isSelected();
        boolean single = this.dialog.singleFileBox.isSelected();

        String dir = this.dialog.directoryField.getText();
        if (dir.isEmpty()){
            JOptionPane.showMessageDialog(this.dialog, this.dialog.app.translateId(368), this.dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if ((separate == false) && (single == false)){
            JOptionPane.showMessageDialog(this.dialog, this.dialog.app.translateId(369), this.dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        this.dialog.setVisible(false);
        this.dialog.app.startWaiting();
        dialog.app.getMainFrame().getInvoiceTab().getOverview().exportPdf(dialog.selectedInvoices, separate, single, dir);
        this.dialog.app.stopWaiting();
    }

}
