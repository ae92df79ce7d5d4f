package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActionListener implements ActionListener {
	private BillingTableModel owner;

	AddActionListener(BillingTableModel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwards the event unchanged to the owner's add handler.
		owner.onAdd(event);
	}
}
