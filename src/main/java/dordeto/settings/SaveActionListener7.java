package dordeto.settings;

/**
 * Forwards the save action to the address panel.
 */
final class SaveActionListener7
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the cancel action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	SaveActionListener7(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.cancelButtonActionPerformed(e);
	}
}
