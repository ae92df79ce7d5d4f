/*
 * Runs the position dialog's save when Save fires; on a parse error save returns early and the
 * dialog stays open.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePositionListener implements ActionListener {
	private PositionEditDialog dialog;

	SavePositionListener(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.save();
	}
}
