/*
 * Callback that ignores the item it receives and only makes the owning CustomerPanel2 reload its
 * table.
 */
package dordeto.customer;

import dordeto.fromTemplate.Callback;

final class CustomerCloseCallback implements Callback
{
	private CustomerPanel2 owner;

	CustomerCloseCallback(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object item)
	{
		owner.reloadTable();
	}
}
