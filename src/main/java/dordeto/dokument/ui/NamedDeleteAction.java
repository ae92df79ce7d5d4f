package dordeto.dokument.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedDeleteAction extends AbstractAction {
	private BillingTableModel owner;

	NamedDeleteAction(BillingTableModel owner, String title) {
		super(title);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		// Calls the owner's no-argument delete, so the action event itself is not passed on.
		owner.onDelete();
	}
}
