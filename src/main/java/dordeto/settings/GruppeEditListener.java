/*
 * Forwards the edit button's action events to the panel's editGroup, which opens the dialog for
 * the one selected group.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GruppeEditListener implements ActionListener {

	private RechnungsgruppenPanel panel;

	GruppeEditListener(final RechnungsgruppenPanel p) {
		this.panel = p;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		panel.editGroup();
	}

}
