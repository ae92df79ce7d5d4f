/*
 * Deletes the selected attachment of an AttachmentPanel after the user confirms, then reloads the
 * table.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.OptionItem;

final class DeleteAttachmentListener implements ActionListener
   {
   private AttachmentPanel owner;

   DeleteAttachmentListener(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void actionPerformed(ActionEvent event)
      {
      int[] rows=owner.attachmentTable.getSelectedRows();
      // Nothing happens unless exactly one row is selected, which matches the delete button's
      // enabled state.
      if (rows.length!=1)
         return;

      OptionItem anhang=(OptionItem)(owner.attachmentTable.getValueAt(rows[0],0));
      
      String message=owner.app.translateId(364);
      // The prompt shows the translated question followed by the attachment's label; only Yes,
      // which equals OK_OPTION, deletes.
      int r=JOptionPane.showConfirmDialog(null,message+"\n"+anhang.getLabel(),owner.app.translateId(60),JOptionPane.YES_NO_OPTION);
      if (r==JOptionPane.OK_OPTION)
         {
         owner.app.getDatabase().getAnhangService().deleteInvoice(anhang);
         owner.reloadTable();
         }
      }
   }
