package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener implements ActionListener {
	private DokumentPanel owner;

	ToggleActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Passes null, so the owner's move-up handler must accept a missing event.
		owner.moveUpButtonActionPerformed(null);
	}
}
