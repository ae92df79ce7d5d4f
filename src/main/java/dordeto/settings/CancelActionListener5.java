package dordeto.settings;

/**
 * Forwards the cancel action to the address panel.
 */
final class CancelActionListener5
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the add action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	CancelActionListener5(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.addButtonActionPerformed(e);
	}
}
