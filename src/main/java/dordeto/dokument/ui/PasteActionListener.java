package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteActionListener implements ActionListener {
	private BillingTableModel owner;

	PasteActionListener(BillingTableModel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwards the event unchanged to the owner's paste handler.
		owner.onPaste(event);
	}
}
