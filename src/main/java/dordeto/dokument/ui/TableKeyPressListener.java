package dordeto.dokument.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyPressListener extends KeyAdapter {
	private DokumentPanel owner;

	TableKeyPressListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		// Forwards each key press on the table to the owning panel's handler.
		owner.positionsTableKeyPressed(e);
	}
}
