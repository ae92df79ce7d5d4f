package dordeto.settings;

/**
 * Forwards key presses to the address panel.
 */
final class KeyPressListener2
  extends java.awt.event.KeyAdapter
{
	/**
	 * The panel that receives key presses.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	KeyPressListener2(AddressPanel owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public final void keyPressed(java.awt.event.KeyEvent e)
	{
		// Only presses are forwarded; key releases and typed keys are ignored.
		owner.addressTableKeyPressed(e);
	}
}
