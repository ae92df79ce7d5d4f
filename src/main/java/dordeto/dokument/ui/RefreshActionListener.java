/*
 * Runs the owner's move-down handler on each action, passing null rather than the received event.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
	private DokumentPanel owner;

	RefreshActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.moveDownButtonActionPerformed(null);
	}
}
