/*
 * Opens the export dialog for the customer table in print mode whenever the customer print button
 * fires. The dialog reuses the customer border's translated title and passes the panel as its
 * ActionHandler.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.fromTemplate.ExportDialog;

final class PrintTableListener implements ActionListener {

   private CustomerSupplierPanel panel;

   PrintTableListener(CustomerSupplierPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ExportDialog dialog = new ExportDialog(this.panel.context,
         this.panel.customerTable, this.panel.context.translateId(55), this.panel);
      dialog.showForPrint();
   }
}
