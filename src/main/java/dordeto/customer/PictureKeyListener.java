/*
 * Forwards key-release events, not key presses, to the owning CustomerPanel's
 * filterFieldKeyReleased method.
 */
package dordeto.customer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PictureKeyListener extends KeyAdapter
{
	private CustomerPanel owner;

	PictureKeyListener(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyReleased(KeyEvent e)
	{
		owner.filterFieldKeyReleased(e);
	}
}
