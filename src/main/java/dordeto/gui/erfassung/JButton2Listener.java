package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the delete button to the time-tracking panel.
 */
final class JButton2Listener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	JButton2Listener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onDelete(e);
	}

}
