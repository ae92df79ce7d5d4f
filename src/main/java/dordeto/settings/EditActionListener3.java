package dordeto.settings;

/**
 * Forwards the edit action to the address panel.
 */
final class EditActionListener3
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the edit action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	EditActionListener3(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.editButtonActionPerformed(e);
	}
}
