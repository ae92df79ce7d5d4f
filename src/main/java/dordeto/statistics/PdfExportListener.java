/*
 * Opens the export dialog for the customer table in PDF mode each time the customer PDF button
 * fires. The dialog is titled with the same translated text as the customer border, and the panel
 * is its handler.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.fromTemplate.ExportDialog;

final class PdfExportListener implements ActionListener {

   private CustomerSupplierPanel panel;

   PdfExportListener(CustomerSupplierPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ExportDialog dialog = new ExportDialog(this.panel.context,
         this.panel.customerTable, this.panel.context.translateId(55), this.panel);
      dialog.showForPdf();
   }
}
