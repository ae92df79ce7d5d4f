package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the print button to the time-tracking panel.
 */
final class JButton4Listener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	JButton4Listener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onPrint(e);
	}

}
