package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the add button to the time-tracking panel.
 */
final class JButton1Listener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	JButton1Listener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onAdd(e);
	}

}
