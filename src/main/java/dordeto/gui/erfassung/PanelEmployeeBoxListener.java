/*
 * Forwards employee combo box actions on the time-tracking panel to the panel's employee-selected
 * handler, passing the event along unchanged.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelEmployeeBoxListener implements ActionListener {

	private ZeiterfassungPanel zeiterfassungPanel;
	
	PanelEmployeeBoxListener(ZeiterfassungPanel zeiterfassungPanel) {
		this.zeiterfassungPanel = zeiterfassungPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		zeiterfassungPanel.onEmployeeSelected(e);
	}

}
