package dordeto.settings;

/**
 * Forwards the new-entry action to the address panel.
 */
final class NewActionListener
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the delete action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	NewActionListener(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.deleteButtonActionPerformed(e);
	}
}
