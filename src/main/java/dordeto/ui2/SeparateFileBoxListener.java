/*
 * Keeps the separate-files checkbox selected when the dialog holds exactly one invoice, undoing
 * any click that unchecks it. With several invoices, clicks pass through unchanged.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SeparateFileBoxListener implements ActionListener{

    private SaveOptionsDialog dialog;

    SeparateFileBoxListener(SaveOptionsDialog owner){
        super();
        this.dialog = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // this valus shall be chosen for signle invoices
        if (this.dialog.selectedInvoices.size() == 1){
            this.dialog.separateFilesBox.setSelected(true);
        }
    }
}
