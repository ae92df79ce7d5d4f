/*
 * Forwards each action event unchanged to the owning ImportDialog2's cancelButtonActionPerformed,
 * so that method decides what cancelling does.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableCancelListener implements ActionListener {

	private ImportDialog2 parent;

	TableCancelListener(final ImportDialog2 parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent event) {
		parent.cancelButtonActionPerformed(event);
	}

}
