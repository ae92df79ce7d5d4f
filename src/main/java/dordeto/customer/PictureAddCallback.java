/*
 * When it receives a BildDto, stores a new file entry for the owner's selected customer and
 * refreshes the owner's file list; it ignores items of any other type.
 */
package dordeto.customer;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.BildDto;
import dordeto.dto.OptionItem;
import dordeto.fromTemplate.Callback;

final class PictureAddCallback implements Callback
{
	private CustomerPanel owner;

	PictureAddCallback(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object item)
	{
		if (item instanceof BildDto) {
    		BildDto o = (BildDto) item;
    		
    		// The entry is built from the selected customer's id, the picture's label and path,
    		// and today's date, so selectedCustomer must be set.
    		OptionItem dto = new OptionItem(owner.selectedCustomer.getIdKunde(), o.getBezeichnung(), o.getPfad(), InvoiceHtmlBuilder.getTodayString());
    		owner.app.getDatabase().getFileDao().insertInvoice(dto);		
    		owner.refreshFiles();
		}
	}
}
