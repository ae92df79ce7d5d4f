/*
 * Forwards key-release events, not key presses, to owner.tableKeyPressed; other key events do
 * nothing.
 */
package dordeto.customer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseListener extends KeyAdapter
{
	private CustomerPanel2 owner;

	KeyReleaseListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyReleased(KeyEvent e)
	{
		owner.tableKeyPressed(e);
	}
}
