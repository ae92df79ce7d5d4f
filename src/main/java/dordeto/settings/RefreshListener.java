package dordeto.settings;

import dordeto.fromTemplate.Callback;

/**
 * Callback that lets the address panel refresh its data.
 */
final class RefreshListener
  implements Callback
{
	/**
	 * The address panel whose data is reloaded on each callback.
	 */
	private AddressPanel owner;

	RefreshListener(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void refresh(Object o)
	{
		// The callback argument is ignored.
		owner.refreshData();
	}
}
