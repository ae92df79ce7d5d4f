/*
 * Hides the position edit dialog; the dialog binds this listener to the Escape key for its whole
 * window.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	private PositionEditDialog dialog;

	CloseDialogListener(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.setVisible(false);
	}
}
