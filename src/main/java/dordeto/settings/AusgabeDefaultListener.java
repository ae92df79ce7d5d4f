/*
 * Writes the account chosen in the panel's ausgabe combo box into the settings as the expense
 * default, and saves the settings.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AusgabeDefaultListener implements ActionListener {

	private GeldkontoPanel parent;

	AusgabeDefaultListener(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Skipped while ready is false, so combo box events fired while refresh rebuilds the items
		// don't overwrite the saved default.
		if(parent.ready) {
			String value = parent.ausgabeComboBox.getSelectedItem().toString();
			parent.app.getSettings().setGeldkontoAusgabeDefault(value);
			parent.app.saveSettings();
		}
	}
}
