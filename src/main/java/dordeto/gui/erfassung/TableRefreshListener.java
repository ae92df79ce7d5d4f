/*
 * Reloads the time-tracking panel's table on any insert, removal or attribute change in the
 * document it watches.
 */
package dordeto.gui.erfassung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TableRefreshListener implements DocumentListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	TableRefreshListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void changedUpdate(DocumentEvent e) {
		refresh();
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		refresh();
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		refresh();
	}
	
	private void refresh() {
		// The reload is skipped while initialized is false, as during the search listener's box
		// update, so one edit causes only one reload.
		if(zeiterfassungPanel.initialized) {
			zeiterfassungPanel.refreshTable();
		}
	}
	
}
