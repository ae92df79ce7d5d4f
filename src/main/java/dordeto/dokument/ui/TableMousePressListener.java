package dordeto.dokument.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMousePressListener extends MouseAdapter {
	private DokumentPanel owner;

	TableMousePressListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		// Forwards each mouse press on the table to the owning panel, which does all the handling.
		owner.positionsTableMouseClicked(e);
	}
}
