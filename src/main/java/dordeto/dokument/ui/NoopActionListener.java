/*
 * Action listener that does nothing when an action fires, leaving the owning panel untouched.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoopActionListener implements ActionListener {
	private DokumentPanel owner;

	NoopActionListener(DokumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// no action
	}
}
