package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {
	private BillingTableModel owner;

	SaveActionListener(BillingTableModel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwards the event unchanged to the owner's save handler.
		owner.onSave(event);
	}
}
