/*
 * Opens a ContractDialog for the owning PositionDialog's context.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NewPositionAction extends AbstractAction
{

	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		// The callback lets the ContractDialog refresh the owner's sort headers and table once it
		// is accepted.
		ContractDialog contractDialog = new ContractDialog(owner.context, 2, new PositionDialogCallback(this));
		contractDialog.setVisible(true);
	}

	final PositionDialog owner;

	NewPositionAction(PositionDialog positiondialog, String name)
	{
		super(name);
		owner = positiondialog;
	}
}
