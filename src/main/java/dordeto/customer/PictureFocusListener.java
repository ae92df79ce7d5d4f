/*
 * Focus listener whose focusGained handler has an empty body, so gaining focus has no effect.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PictureFocusListener extends FocusAdapter
{
	private CustomerPanel owner;

	PictureFocusListener(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
	}
}
