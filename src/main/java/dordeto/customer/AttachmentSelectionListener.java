/*
 * Keeps the edit, delete and open buttons of an AttachmentPanel in step with the table selection.
 * They are enabled only when exactly one row is selected, so both an empty selection and a
 * selection of several rows disable all three.
 */
package dordeto.customer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AttachmentSelectionListener implements ListSelectionListener
   {
   private AttachmentPanel owner;

   AttachmentSelectionListener(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void valueChanged(ListSelectionEvent event)
      {
      int[] rows=owner.attachmentTable.getSelectedRows();
      if (rows.length!=1)
         {
         owner.editButton.setEnabled(false);
         owner.deleteButton.setEnabled(false);
         owner.openButton.setEnabled(false);
         }
      else
         {
         owner.editButton.setEnabled(true);
         owner.deleteButton.setEnabled(true);
         owner.openButton.setEnabled(true);
         }
      }
   }
