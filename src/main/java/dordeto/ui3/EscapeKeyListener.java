/*
 * Escape-key action that hides the BackupDialog without invoking its callback.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener implements ActionListener {

	private BackupDialog	dialog;

	EscapeKeyListener(BackupDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed (ActionEvent event) {
		dialog.setVisible(false);
	}
}
