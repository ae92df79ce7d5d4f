/*
 * Handles the revenue print button by opening an ExportDialog in print mode for the owner's
 * revenue table, titled with text id 55, with the owner as its last argument.
 */
package dordeto.report;

import dordeto.fromTemplate.ExportDialog;

final class RevenuePrintListener implements java.awt.event.ActionListener
{
   private ReportWindow owner;


   RevenuePrintListener(ReportWindow owner)
   {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(java.awt.event.ActionEvent e)
   {
      ExportDialog dialog = new ExportDialog(owner.controller, owner.revenueTable, owner.controller.translateId(55), owner);
      dialog.showForPrint();
   }
}
