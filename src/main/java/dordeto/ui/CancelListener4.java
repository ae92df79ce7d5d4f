/*
 * Hides the owning ImportDialog when fired, which ends the display of the modal dialog without
 * disposing it.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener4 implements ActionListener {

	private ImportDialog parent;

	CancelListener4(final ImportDialog parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		parent.setVisible(false);
	}

}
