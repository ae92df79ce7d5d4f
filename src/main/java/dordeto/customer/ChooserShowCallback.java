/*
 * Makes an ImageDialog visible when invoked and ignores the result; ScanAttachmentListener passes
 * it to scanImage of the same dialog.
 */
package dordeto.customer;

import dordeto.fromTemplate.Callback;
import dordeto.file.ImageDialog;

final class ChooserShowCallback implements Callback
   {
   private ImageDialog dialog;

   ChooserShowCallback(AttachmentPanel owner, ImageDialog dialog)
      {
      this.dialog=dialog;
      }

   @Override
   public final void accept(Object result)
      {
      dialog.setVisible(true);
      }
   }
