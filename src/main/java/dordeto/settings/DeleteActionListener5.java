package dordeto.settings;

/**
 * Forwards the delete action to the address panel.
 */
final class DeleteActionListener5
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the delete action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	DeleteActionListener5(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.saveButtonActionPerformed(e);
	}
}
