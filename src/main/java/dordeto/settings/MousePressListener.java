package dordeto.settings;

/**
 * Forwards mouse presses on the table to the address panel.
 */
final class MousePressListener
  extends java.awt.event.MouseAdapter
{
	/**
	 * The panel that receives mouse presses.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	MousePressListener(AddressPanel owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		// Only presses are forwarded; releases and clicks are ignored.
		owner.addressTableMouseEvent(e);
	}
}
