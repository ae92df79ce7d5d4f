package dordeto.settings;

/**
 * Forwards the export action to the address panel.
 */
final class ExportActionListener
  implements java.awt.event.ActionListener
{
	/**
	 * The panel that receives the export action.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	ExportActionListener(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The event is passed through unchanged.
		owner.duplicateButtonActionPerformed(e);
	}
}
