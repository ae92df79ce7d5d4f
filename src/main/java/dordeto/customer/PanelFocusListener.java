/*
 * Focus listener whose focusGained handler has an empty body, so gaining focus has no effect.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PanelFocusListener extends FocusAdapter
{
	private CustomerPanel2 owner;

	PanelFocusListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
	}
}
