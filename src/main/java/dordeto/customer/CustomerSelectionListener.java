/*
 * Whenever the list selection changes, calls owner.updateSelection with null; the selection event
 * itself is not passed on.
 */
package dordeto.customer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CustomerSelectionListener implements ListSelectionListener
{
	private CustomerPanel2 owner;

	CustomerSelectionListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		owner.updateSelection(null);
	}
}
