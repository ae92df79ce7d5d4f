package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the export button to the time-tracking panel.
 */
final class JButton3Listener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	JButton3Listener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onExport(e);
	}

}
