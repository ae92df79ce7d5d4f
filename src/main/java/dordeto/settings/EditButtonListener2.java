/*
 * Forwards the panel's edit button to editSelected, which opens the edit dialog for the first
 * selected row.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditButtonListener2 implements ActionListener {

	private GeldkontoPanel parent;

	EditButtonListener2(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		parent.editSelected();
	}
}
