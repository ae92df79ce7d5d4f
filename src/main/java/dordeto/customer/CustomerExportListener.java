/*
 * Action handler that passes each event unchanged to the owning CustomerPanel2's printLabel
 * method.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomerExportListener implements ActionListener
{
	private CustomerPanel2 owner;

	CustomerExportListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.printLabel(evt);	
	}
}
