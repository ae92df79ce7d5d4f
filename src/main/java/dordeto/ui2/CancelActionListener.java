/*
 * Hides the position edit dialog when Cancel fires; the position object is left untouched because
 * only save writes to it.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private PositionEditDialog dialog;

	CancelActionListener(PositionEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.setVisible(false);
	}
}
