/*
 * Copies the panel's selected position whenever the action fires; the event itself is ignored.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private DokumentPanel owner;

	CloseActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.copySelectedPosition();
	}
}
