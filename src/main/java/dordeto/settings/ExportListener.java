/*
 * Opens the export dialog for the one selected template; with zero or several rows selected it
 * instead shows a translated error message through the controller.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.RechnungsvorlageDto;

final class ExportListener implements ActionListener {
   private TemplatePanelImpl owner;

   ExportListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      int[] selectedRows;
      if((selectedRows = this.owner.templateTable.getSelectedRows()).length == 1) {
         // Column 1 holds the template object itself, so the cast reads back what reloadRows
         // stored there.
         RechnungsvorlageDto template = (RechnungsvorlageDto)this.owner.templateTable.getValueAt(selectedRows[0], 1);
         (new ExportDialog(this.owner.controller, template, null)).setVisible(true);
      } else {
         this.owner.controller.showErrorMessage(this.owner.controller.translateId(785));
      }
   }
}
