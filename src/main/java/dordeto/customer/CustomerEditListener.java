/*
 * Action handler that passes each event unchanged to the owning CustomerPanel2's importCustomers
 * method.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomerEditListener implements ActionListener
{
	private CustomerPanel2 owner;

	CustomerEditListener(CustomerPanel2 owner)
	{
		this.owner = owner;
		
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.importCustomers(evt);	
	}
}
