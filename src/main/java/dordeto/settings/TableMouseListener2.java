/*
 * Recomputes the template buttons on each mouse press in the table by the same rules as the
 * selection listener, then reacts to a double press. With an activation listener set, a double
 * press calls it and skips the preview; otherwise it opens the preview for a single selected
 * template.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import dordeto.dto.RechnungsvorlageDto;

final class TableMouseListener2 extends MouseAdapter {
   private TemplatePanelImpl owner;

   TableMouseListener2(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      int[] selectedRows;
      if((selectedRows = this.owner.templateTable.getSelectedRows()).length == 0) {
         this.owner.editButton.setEnabled(false);
         this.owner.deleteButton.setEnabled(false);
         this.owner.copyButton.setEnabled(false);
         this.owner.showButton.setEnabled(false);
      } else {
         RechnungsvorlageDto template;
         if(selectedRows.length == 1) {
            template = (RechnungsvorlageDto)this.owner.templateTable.getValueAt(selectedRows[0], 1);
            if(template.isStandard()) {
               this.owner.editButton.setEnabled(false);
               this.owner.copyButton.setEnabled(false);
               this.owner.deleteButton.setEnabled(false);
            } else {
               this.owner.editButton.setEnabled(true);
               this.owner.copyButton.setEnabled(true);
               this.owner.deleteButton.setEnabled(true);
            }

            this.owner.showButton.setEnabled(true);
         } else {
            this.owner.editButton.setEnabled(false);
            this.owner.deleteButton.setEnabled(true);
            this.owner.copyButton.setEnabled(false);
            this.owner.showButton.setEnabled(false);
         }

         // One standard template anywhere in the selection disables delete, overriding what either
         // branch above set.
         for(int index = 0; index < selectedRows.length; ++index) {
            template = (RechnungsvorlageDto)this.owner.templateTable.getValueAt(selectedRows[index], 1);
            if(template.isStandard()) {
               this.owner.deleteButton.setEnabled(false);
               break;
            }
         }
      }

      // The double-press check sits outside the selection branch, so with an activation listener
      // set it fires even when no row is selected; showSelected itself ignores anything but
      // exactly one selected row.
      if(event != null && event.getClickCount() == 2) {
         if(this.owner.listener != null) {
            this.owner.listener.activate();
            return;
         }

         this.owner.showSelected();
      }

   }
}
