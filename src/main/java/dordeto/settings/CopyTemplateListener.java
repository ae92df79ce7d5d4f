/*
 * Opens the template edit dialog to copy the one selected template, passing it with a true flag
 * where editing passes false; with zero or several rows selected it does nothing.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.RechnungsvorlageDto;

final class CopyTemplateListener implements ActionListener {
   private TemplatePanelImpl owner;

   CopyTemplateListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      int[] selectedRows;
      if((selectedRows = this.owner.templateTable.getSelectedRows()).length == 1) {
         // Column 1 holds the template object itself, as reloadRows stores it, so the cast reads
         // that object back.
         RechnungsvorlageDto template = (RechnungsvorlageDto)this.owner.templateTable.getValueAt(selectedRows[0], 1);
         (new TemplateEditDialog(this.owner.controller, template, true, new RefreshAfterCopyCallback(this.owner))).setVisible(true);
      }

   }
}
