package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit action for the selected entry to the time-tracking panel.
 */
final class ShowSelectionListener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	ShowSelectionListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onEdit(e);
	}

}
