package dordeto.dokument.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMousePressListener extends MouseAdapter {
	private BillingTableModel owner;

	TableMousePressListener(BillingTableModel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		// Forwards each mouse press on the table to the owning model, which does all the handling.
		owner.tableMousePressed(e);
	}
}
