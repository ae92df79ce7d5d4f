/*
 * Ignores the item it receives; reloads the owner's customers first, then refreshes its file list.
 */
package dordeto.customer;

import dordeto.fromTemplate.Callback;

final  class SaveRefreshCallback implements Callback
{
	private CustomerPanel owner;

	SaveRefreshCallback(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object item)
	{
		owner.reloadCustomers();
		owner.refreshFiles();
	}
}
