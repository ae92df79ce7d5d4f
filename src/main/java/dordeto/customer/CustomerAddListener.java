/*
 * Button handler that passes each action event unchanged to the owning CustomerPanel2's
 * editCustomer method.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomerAddListener  implements ActionListener
{
	private CustomerPanel2 owner;

	CustomerAddListener(CustomerPanel2 owner)
	{
		this.owner = owner;
		
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.editCustomer(evt);	
	}
}
