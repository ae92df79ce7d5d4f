/*
 * Swing action with the given caption. When it fires, it builds a new ContractDialog for the
 * owner's app with arguments 5 and null, then shows it.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

final class EditAction extends AbstractAction
{
	 private CustomerPanel owner;

	EditAction(CustomerPanel owner, String text)
	{
		super(text);
		this.owner = owner;
	}


	@Override
	public final void actionPerformed(ActionEvent e)
	{

		ContractDialog dlg = new ContractDialog(owner.app, 5, null);
		dlg.setVisible(true);
	}
}
