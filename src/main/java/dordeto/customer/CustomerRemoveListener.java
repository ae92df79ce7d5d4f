/*
 * Action handler that passes each event unchanged to the owning CustomerPanel2's refresh method.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomerRemoveListener implements ActionListener
{
	private CustomerPanel2 owner;

	CustomerRemoveListener(CustomerPanel2 owner)
	{
		this.owner = owner;
		
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.refresh(evt);	
	}
}
