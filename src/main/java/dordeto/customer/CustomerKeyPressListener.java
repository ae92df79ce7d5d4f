/*
 * Key handler that forwards every key-press event to the owning CustomerPanel2's filterKeyPressed
 * method.
 */
package dordeto.customer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CustomerKeyPressListener extends KeyAdapter
{
	private CustomerPanel2 owner;

	CustomerKeyPressListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyPressed(KeyEvent e)
	{
		owner.filterKeyPressed(e);
	}
}
