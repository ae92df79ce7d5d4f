/*
 * Forwards each focus-gained event to owner.panelFocusGained; focus-lost events keep
 * FocusAdapter's empty default.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusGainListener extends FocusAdapter
{
	private CustomerPanel2 owner;

	FocusGainListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
		owner.panelFocusGained(e);
	}
}
