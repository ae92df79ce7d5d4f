/*
 * Handles the open button by delegating to AttachmentPanel.openSelectedFile, which requires
 * exactly one selected row.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenAttachmentListener implements ActionListener
   {
   private AttachmentPanel owner;

   OpenAttachmentListener(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void actionPerformed(ActionEvent event)
      {
      owner.openSelectedFile();
      }
   }
