/*
 * Forwards each action event unchanged to the owning ImportDialog2's browseButtonActionPerformed,
 * so that dialog method handles the browse button.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseListener implements ActionListener {

	private ImportDialog2 parent;

	BrowseListener(final ImportDialog2 parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent event) {
		parent.browseButtonActionPerformed(event);
	}

}
