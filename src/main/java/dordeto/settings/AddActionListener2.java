/*
 * Button handler that opens a KundenlandDialog for the country panel's table, passing null where
 * openEditDialog passes the selected country.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActionListener2 implements ActionListener {
	private CountryListPanel panel;
	
	AddActionListener2(final CountryListPanel panel) {
		this.panel = panel;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		KundenlandDialog addCountryDialog = new KundenlandDialog(panel.app, panel.table, null, panel, false);
		addCountryDialog.setVisible(true);
	}
}
