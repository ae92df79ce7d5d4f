/*
 * Responds to the customer CSV button by passing the panel's controller and customer table to the
 * shared CSV exporter. The supplier half does the same through
 * CustomerSupplierPanel.exportSupplierCsv.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.InvoiceHtmlBuilder;

final class CsvExportListener implements ActionListener {

   private CustomerSupplierPanel panel;

   CsvExportListener(CustomerSupplierPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // the file name is assembled here but not passed to the export
      String csvFileName = this.panel.context.translateId(55) + " "
         + InvoiceHtmlBuilder.formatToday(this.panel.context);
      InvoiceHtmlBuilder.exportTableToCsv(this.panel.context,
         panel.customerTable);
   }
}
