/*
 * Turns an image dialog's result into an attachment of the current customer. A BildDto becomes an
 * OptionItem with its name, its path and today's date, which is inserted before the table is
 * reloaded.
 */
package dordeto.customer;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.BildDto;
import dordeto.dto.OptionItem;
import dordeto.fromTemplate.Callback;

final class ImageAddCallback implements Callback
   {
   private AttachmentPanel owner;

   ImageAddCallback(AttachmentPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void accept(Object result)
      {
      // Any other result, including null, is ignored.
      if (result instanceof BildDto==false)
         return;

      BildDto bild=(BildDto)result;
      OptionItem anh=new OptionItem(owner.getKundeId(),bild.getBezeichnung(),bild.getPfad(),InvoiceHtmlBuilder.getTodayString());
      owner.app.getDatabase().getAnhangService().insertInvoice(anh);
      owner.reloadTable();
      }
   }
