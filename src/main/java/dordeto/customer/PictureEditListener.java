/*
 * Action handler that passes each event unchanged to the owning CustomerPanel's
 * deleteActionPerformed method.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PictureEditListener implements ActionListener
{
	private CustomerPanel owner;

	PictureEditListener(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.deleteActionPerformed(evt);
	}
}
