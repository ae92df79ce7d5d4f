/*
 * Forwards each focus-gained event to owner.addButtonFocusGained; focus-lost events keep
 * FocusAdapter's empty default.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PictureFocusListener2 extends FocusAdapter
{
	private CustomerPanel owner;

	PictureFocusListener2(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
		owner.addButtonFocusGained(e);
	}
}
