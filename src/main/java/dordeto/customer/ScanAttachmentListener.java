/*
 * Starts a scan for a new attachment. It builds a default name from today's date and
 * currentUtcTime and creates an ImageDialog whose ImageAddCallback stores the result. It then
 * calls scanImage with a ChooserShowCallback that shows the dialog.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.InvoiceHtmlBuilder;
import dordeto.file.ImageDialog;

final class ScanAttachmentListener implements ActionListener
   {
   private AttachmentPanel owner;

   ScanAttachmentListener(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void actionPerformed(ActionEvent event)
      {
      String name=InvoiceHtmlBuilder.formatToday(owner.app)+" "+InvoiceHtmlBuilder.currentUtcTime();
      ImageDialog chooser=new ImageDialog(owner.app,name,null,new ImageAddCallback(owner));
      chooser.scanImage(new ChooserShowCallback(owner,chooser));
      }
   }
