/*
 * Handles the next button: an empty path shows a translated error and keeps the dialog open.
 * Otherwise the path goes to the callback and the dialog is hidden.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class OkButtonListener implements ActionListener {

	private BackupDialog	dialog;

	OkButtonListener(BackupDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed (ActionEvent event) {

		String filenameStr = this.dialog.pathField.getText();
		if (filenameStr.isEmpty()) {
			JOptionPane
				.showMessageDialog(this.dialog, this.dialog.controller
					.translateId(870), this.dialog.controller
							.translateId(29), JOptionPane.ERROR_MESSAGE);
		} else {
			// Verzeichnis/Datei ausgewählt oder eingetragen
			this.dialog.callback.accept(filenameStr);
			this.dialog.setVisible(false);
		}
	}
}
