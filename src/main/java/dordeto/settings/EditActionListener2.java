/*
 * Forwards the edit button's action to openEditDialog, which acts only when exactly one row is
 * selected.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditActionListener2 implements ActionListener {
	private VertragsartPanel panel;

	EditActionListener2(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.openEditDialog();
	}
	
}
