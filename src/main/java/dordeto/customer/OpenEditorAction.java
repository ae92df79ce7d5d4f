/*
 * Swing action with the given caption. When it fires, it builds a ContractDialog from the owning
 * CustomerPanel2's controller with arguments 5 and null, then shows it.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

final class OpenEditorAction extends AbstractAction
{
	private CustomerPanel2 owner;

	OpenEditorAction(CustomerPanel2 owner, String text)
	{
		super(text);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		ContractDialog dlg = new ContractDialog(owner.controller, 5, null);
		dlg.setVisible(true);
	}

}
