/*
 * Runs the owning panel's delete-position handler whenever the action fires.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener {
	private DokumentPanel owner;

	ClearActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Passes null, so the handler receives no event object.
		owner.deletePositionButtonActionPerformed(null);
	}
}
