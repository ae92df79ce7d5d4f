package dordeto.settings;

import dordeto.fromTemplate.Callback;

/**
 * Callback that saves the address panel when a detail field is submitted.
 */
final class RefreshListener
  implements Callback
{
	/**
	 * The address panel whose edits are saved on each callback.
	 */
	private AddressPanel owner;

	RefreshListener(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(Object o)
	{
		// The callback argument is ignored.
		owner.getStatus();
	}
}
