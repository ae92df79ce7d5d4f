/*
 * Writes the account chosen in the panel's rechnung combo box into the settings as the invoice
 * default, and saves the settings.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RechnungDefaultListener implements ActionListener {

	private GeldkontoPanel parent;

	RechnungDefaultListener(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Skipped while ready is false, so combo box events fired while refresh rebuilds the items
		// don't overwrite the saved default.
		if(parent.ready) {
			String value = parent.rechnungComboBox.getSelectedItem().toString();
			parent.app.getSettings().setGeldkontoRechnungDefault(value);
			parent.app.saveSettings();
		}
	}

}
