/*
 * Reloads the attachment panel's table whatever result it receives; EditAttachmentListener hands
 * it to its NameDialog.
 */
package dordeto.customer;

import dordeto.fromTemplate.Callback;

final class AttachmentReloadCallback implements Callback
   {
   private AttachmentPanel panel;

   AttachmentReloadCallback(AttachmentPanel panel)
      {
      this.panel=panel;
      }

   @Override
   public final void accept(Object result)
      {
      panel.reloadTable();
      }
   }
