/*
 * Runs the owner's edit-position handler on each action, passing null rather than the received
 * event.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {
	private DokumentPanel owner;

	ResetActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.editPositionButtonActionPerformed(null);
	}
}
