/*
 * Makes the owning CustomerPanel reload its customers first and then reveal the item, which must
 * be a KundeDto or the cast fails.
 */
package dordeto.customer;

import dordeto.dto.KundeDto;
import dordeto.fromTemplate.Callback;

 final class CustomerRefreshCallback implements Callback
{
	private CustomerPanel owner;

	CustomerRefreshCallback(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object item)
	{
		owner.reloadCustomers();
		KundeDto o = (KundeDto) item;
		owner.revealCustomer(o);
	}
}
