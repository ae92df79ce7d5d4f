package dordeto.settings;

/**
 * Forwards the print action to the address panel.
 */
final class PrintActionListener
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the print action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	PrintActionListener(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.defaultButtonActionPerformed(e);
	}
}
