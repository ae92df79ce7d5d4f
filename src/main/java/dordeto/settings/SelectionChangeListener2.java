/*
 * Keeps the panel's edit, copy, delete and show buttons in step with the table's selection each
 * time it changes. No selection disables all four; one row enables show, and enables edit, copy
 * and delete only for a non-standard template; several rows leave only delete enabled. A final
 * pass disables delete if any selected template is standard.
 */
package dordeto.settings;

import java.awt.event.MouseEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import dordeto.dto.RechnungsvorlageDto;

final class SelectionChangeListener2 implements ListSelectionListener {
   private TemplatePanelImpl owner;

   SelectionChangeListener2(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void valueChanged(ListSelectionEvent selectionEvent) {
      // a selection change carries no mouse event, so the double-click branch never runs here
      MouseEvent event = null;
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

         // Example: rows A, B and C selected with B standard takes the several-rows branch with
         // delete on, then this loop finds B and turns delete off, so all four buttons end
         // disabled.
         for(int index = 0; index < selectedRows.length; ++index) {
            template = (RechnungsvorlageDto)this.owner.templateTable.getValueAt(selectedRows[index], 1);
            if(template.isStandard()) {
               this.owner.deleteButton.setEnabled(false);
               break;
            }
         }

         if(event != null && event.getClickCount() == 2) {
            if(this.owner.listener != null) {
               this.owner.listener.activate();
               return;
            }

            this.owner.showSelected();
         }
      }

   }
}
