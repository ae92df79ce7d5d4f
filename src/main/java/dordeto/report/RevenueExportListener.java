/*
 * Handles the revenue export button of ReportWindow by passing the window's controller and revenue
 * table to InvoiceHtmlBuilder's CSV export.
 */
package dordeto.report;

import dordeto.InvoiceHtmlBuilder;

final class RevenueExportListener implements java.awt.event.ActionListener
{
   private ReportWindow owner;


   RevenueExportListener(ReportWindow owner)
   {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(java.awt.event.ActionEvent e)
   {
      String docName = owner.controller.translateId(55) + " " + InvoiceHtmlBuilder.formatToday(owner.controller);
      InvoiceHtmlBuilder.exportTableToCsv(owner.controller, owner.revenueTable);
   }
}
