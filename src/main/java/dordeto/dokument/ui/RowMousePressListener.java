package dordeto.dokument.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowMousePressListener extends MouseAdapter {
	private DokumentPanel owner;

	RowMousePressListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		// Forwards each mouse press on a row to the owning panel's handler.
		owner.moreActionsButtonMousePressed(e);
	}
}
