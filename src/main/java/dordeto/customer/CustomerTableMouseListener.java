/*
 * On each mouse press, passes the mouse event itself to owner.updateSelection, unlike the
 * selection listener, which passes null.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CustomerTableMouseListener extends MouseAdapter
{
	private CustomerPanel2 owner;

	CustomerTableMouseListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		owner.updateSelection(e);
	}
}
