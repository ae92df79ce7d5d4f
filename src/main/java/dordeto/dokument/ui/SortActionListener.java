package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SortActionListener implements ActionListener {
	private BillingTableModel owner;

	SortActionListener(BillingTableModel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwards the event unchanged to the owner's sort handler.
		owner.onSort(event);
	}
}
