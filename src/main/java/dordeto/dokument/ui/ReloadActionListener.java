package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
	private BillingTableModel owner;

	ReloadActionListener(BillingTableModel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwards the event unchanged to the owner's reload handler.
		owner.onReload(event);
	}
}
