package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the show-selection action to the time-tracking panel.
 */
final class ShowSelectionListener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	ShowSelectionListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.showSelectionActionPerformed(e);
	}

}
