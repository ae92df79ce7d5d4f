/*
 * Ignores the item it receives and only makes the owning CustomerPanel refresh its file list.
 */
package dordeto.customer;

import dordeto.fromTemplate.Callback;

 final class RefreshCallback implements Callback
{
	private CustomerPanel owner;

	RefreshCallback(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object item)
	{
		owner.refreshFiles();
	}
}
