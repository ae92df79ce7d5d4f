/*
 * Keeps the panel's delete, copy and edit buttons in step with the table selection on every
 * change. With nothing selected all three are disabled; with one row all three are enabled; with
 * several rows only delete is enabled, because copy and edit work on a single row.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PositionSelectionListener implements ListSelectionListener {
	private InvoicePositionsPanel panel;

	PositionSelectionListener(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		int[] indexes = panel.table.getSelectedRows();
		if (indexes.length == 0) {
			panel.deleteButton.setEnabled(false);
			panel.copyButton.setEnabled(false);
			panel.editButton.setEnabled(false);
		} else if (indexes.length == 1) {
			panel.deleteButton.setEnabled(true);
			panel.copyButton.setEnabled(true);
			panel.editButton.setEnabled(true);
		} else if (indexes.length > 1) {
			panel.deleteButton.setEnabled(true);
			panel.copyButton.setEnabled(false);
			panel.editButton.setEnabled(false);
		}
	}
}
