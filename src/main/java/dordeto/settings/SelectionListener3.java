package dordeto.settings;

/**
 * Treats a table selection change like a click without mouse event.
 */
final class SelectionListener3
  implements javax.swing.event.ListSelectionListener
{
	/**
	 * The panel notified of selection changes.
	 */
	private AddressPanel owner;

	/**
	 * @param owner a {@link dordeto.settings.AddressPanel} object
	 */
	SelectionListener3(AddressPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		// null signals a selection change rather than a mouse press. It fires for every selection
		// event, including intermediate adjusting ones.
		owner.addressTableMouseEvent(null);
	}
}
