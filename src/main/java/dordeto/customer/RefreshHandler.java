package dordeto.customer;

import java.io.File;

import dordeto.util.FileDropCallback;

/**
 * Adds files dropped on the attachment panel as attachments of its customer.
 */
final class RefreshHandler implements FileDropCallback
   {
   private AttachmentPanel owner;

   RefreshHandler(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void filesDropped(File[] files)
      {
      // Each dropped file is added separately in array order; an empty array adds nothing.
      for (File file : files)
         {
         owner.addFile(file);
         }
      }
   }
