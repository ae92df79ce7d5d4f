/*
 * Button handler that delegates to CountryListPanel.openEditDialog, which acts only when exactly
 * one row is selected.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditActionListener implements ActionListener {
	private CountryListPanel panel;

	EditActionListener(CountryListPanel panel) {
		this.panel = panel;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		panel.openEditDialog();
	}
}
