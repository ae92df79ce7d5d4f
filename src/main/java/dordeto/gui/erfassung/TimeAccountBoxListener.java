package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the PDF button to the time-tracking panel.
 */
final class TimeAccountBoxListener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	TimeAccountBoxListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onSavePdf(e);
	}

}
