/*
 * Opens a modal GeldkontoDialog for a new account when the panel's add button fires; passing null
 * as the entry puts the dialog in create mode.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonListener3 implements ActionListener {

	private GeldkontoPanel parent;

	AddButtonListener3(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		GeldkontoDialog dialog = new GeldkontoDialog(parent.app.getMainFrame(), parent.app, null, parent);
		dialog.setVisible(true);    	
	}
}
