/*
 * Hides the owning ImportDialog2 directly with setVisible(false), without first calling any of
 * that dialog's handler methods.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Schliesst den Dialog.
 *
 **/
final class TableDialogCloseListener implements ActionListener {

	private ImportDialog2 parent;

	TableDialogCloseListener(final ImportDialog2 parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent e) {
		parent.setVisible(false);
	}

}
