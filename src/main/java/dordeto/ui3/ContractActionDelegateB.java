package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions unchanged to the owner's limit handler, passing the original
 * event.
 */
final class ContractActionDelegateB implements ActionListener
{
	private ContractPanel2 owner;

	ContractActionDelegateB(ContractPanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		ContractPanel2.limitButtonPressed(this.owner, actionEvent);
	}

}
