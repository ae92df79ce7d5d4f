package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportActionListener implements ActionListener {
	private DokumentPanel owner;

	ImportActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Forwards the event unchanged to the owner's handler.
		owner.rhComboActionPerformed(e);
	}
}
