/*
 * Reloads the owning panel's table first, then shows the item in it; the item must be a KundeDto,
 * or the cast fails after the reload.
 */
package dordeto.customer;

import dordeto.dto.KundeDto;
import dordeto.fromTemplate.Callback;

final class CustomerReloadCallback implements Callback
 {
	private CustomerPanel2 owner;

	CustomerReloadCallback(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object item)
	{
		owner.reloadTable();
		KundeDto o = (KundeDto) item;
		owner.showCustomer(o);
	}
 }
