/*
 * Hides the owning ImportDialog when fired; the dialog binds it to the Escape key, so Escape
 * closes it the same way Cancel does.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener fuer ESCAPE-Taste.
 *
 **/
final class EscapeListener2 implements ActionListener {

	private ImportDialog parent;

	EscapeListener2(final ImportDialog parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent e) {
		parent.setVisible(false);
	}

}
