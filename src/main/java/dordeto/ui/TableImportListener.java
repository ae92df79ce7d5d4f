/*
 * Forwards each action event unchanged to the owning ImportDialog2's importButtonActionPerformed,
 * which handles that dialog's import button.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableImportListener implements ActionListener {

	private ImportDialog2 parent;

	TableImportListener(final ImportDialog2 parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent event) {
		parent.importButtonActionPerformed(event);
	}

}
