/*
 * Sends a mail for each invoice in the list in turn, records whether it succeeded as the invoice's
 * mail flag, saves the invoice and advances the progress dialog one step. Afterwards it re-sorts
 * the billing data, closes and disposes of the progress dialog, refreshes the billing table and
 * shows the sent and failed counts. Every list item must be a VertragsabrechnungDto, or the cast
 * throws.
 */
package dordeto.ui3;

import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.dto.KundenlandDao;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.util.ProgressDialog;

final class InvoiceMailTask implements Runnable {

    InvoiceMailTask(List invoices, Controller app, ProgressDialog pd) {
        super();
        this.invoices = invoices;
        this.app = app;
        progressDialog = pd;
    }

    @Override
    final public void run() {
        int okCount = 0;
        for (Iterator iter = invoices.iterator(); iter.hasNext();) {
            VertragsabrechnungDto invoice = (VertragsabrechnungDto)iter.next();
            boolean ok = InvoiceSender.sendInvoiceMail(app, invoice);
            if (ok) {
                okCount++;
                // A failed send clears the flag as well, so an earlier true value is overwritten.
                invoice.setMailVerschickt(true);
            } else {
                invoice.setMailVerschickt(false);
            }
            // Saving goes through the static DAO call.
            KundenlandDao.updateVertragsabr(invoice);
            progressDialog.increment();
        }
        app.getDatabase().getFileData().sortAbrechnungen();
        progressDialog.setVisible(false);
        progressDialog.dispose();
        app.getMainFrame().getDocumentTab().getBillingPanel().refreshTable(null);

        String msg = app.translateId(830) + ": " + okCount + "\n";
        // Failures are derived, not counted: five invoices with three successes report two as
        // failed.
        int failedCount = invoices.size() - okCount;
        msg += app.translateId(29) + ": " + failedCount;
        app.showMessage(msg);
    }

    private List invoices;
    private Controller app;
    private ProgressDialog progressDialog;

}
