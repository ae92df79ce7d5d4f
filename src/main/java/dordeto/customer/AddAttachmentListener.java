/*
 * Handles the attachment panel's add button. It opens a file chooser in the last used file
 * directory, and a picked file is stored as an attachment of the current customer and its path is
 * remembered as the new directory.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import dordeto.InvoiceHtmlBuilder;

final class AddAttachmentListener implements ActionListener
   {
   private AttachmentPanel owner;

   AddAttachmentListener(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void actionPerformed(ActionEvent event)
      {
      // The waiting state starts before the chooser and ends after it, whether or not the user
      // picked a file.
      owner.app.startWaiting();
      String path=owner.app.getPreference("verz.dateien");
      File file=InvoiceHtmlBuilder.chooseFile(owner.app,0,0,path,"",false,false,false);
      if (file!=null)
         {
         owner.addFile(file);
         owner.app.setPreference("verz.dateien",file.toString());
         }
      owner.app.stopWaiting();
      }
   }
