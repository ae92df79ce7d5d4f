/*
 * Hides the GeldkontoDialog when its cancel button fires, leaving the entry, the service and the
 * panel untouched.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener3 implements ActionListener {

	private GeldkontoDialog parent;

	CancelButtonListener3(GeldkontoDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		parent.setVisible(false);
	}
}
