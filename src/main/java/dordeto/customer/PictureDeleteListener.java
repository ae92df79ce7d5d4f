/*
 * Action handler that passes each event unchanged to the owning CustomerPanel's addActionPerformed
 * method.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PictureDeleteListener implements ActionListener
{
	private CustomerPanel owner;

	PictureDeleteListener(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.addActionPerformed(evt);
	}
}
