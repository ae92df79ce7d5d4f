/*
 * Opens a directory chooser that starts at the dialog's current path, or at the stored setting
 * when the field is empty. A chosen directory is written into the dialog's path field, stored as
 * the getVerzSepa setting and saved at once. A null result from the chooser leaves everything
 * unchanged.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import dordeto.InvoiceHtmlBuilder;

final class BrowseButtonListener implements ActionListener {

	private BackupDialog	dialog;

	BrowseButtonListener(BackupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent event) {
		String filenameStr = this.dialog.pathField.getText();
		if (filenameStr.isEmpty()) {
			filenameStr = this.dialog.controller.getSettings()
				.getVerzSepa();
		}
		File selectedFile = InvoiceHtmlBuilder.chooseFile(this.dialog.controller,
															JFileChooser.DIRECTORIES_ONLY,
															1, filenameStr, "",
															false, false, false);
		String filenameString;
		if (selectedFile != null) {
			filenameString = selectedFile.toString();
			this.dialog.pathField.setText(filenameString);
			if (selectedFile != null) {
				// Saving here keeps the choice even if the dialog is later closed with Escape
				// instead of the next button.
				this.dialog.controller.getSettings()
					.setVerzSepa(filenameString);
				this.dialog.controller.saveSettings();
			}
		}
	}
}
