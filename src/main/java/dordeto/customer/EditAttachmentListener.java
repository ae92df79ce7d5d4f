/*
 * Opens a NameDialog for the selected attachment and hands it a callback that reloads the
 * attachment table.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dto.OptionItem;

final class EditAttachmentListener implements ActionListener
   {
   private AttachmentPanel owner;

   EditAttachmentListener(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void actionPerformed(ActionEvent event)
      {
      int[] rows=owner.attachmentTable.getSelectedRows();
      // Ignored unless exactly one row is selected.
      if (rows.length!=1)
         return;

      OptionItem anhang=(OptionItem)(owner.attachmentTable.getValueAt(rows[0],0));
      NameDialog dialog=new NameDialog(owner.app,anhang,new AttachmentReloadCallback(owner));
      dialog.setVisible(true);
      }
   }
