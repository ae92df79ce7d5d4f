/*
 * Lets the user pick a file, loads its whole text into the dialog's text area and remembers the
 * file's folder as the next starting directory.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import dordeto.InvoiceHtmlBuilder;
import dordeto.util.Helpers;

final class FileChooseListener implements ActionListener {

	private ImportDialog parent;

	FileChooseListener(final ImportDialog parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		File file = null;
		String initDir = parent.app.getSettings().getVerzImportXML();
		file = InvoiceHtmlBuilder.chooseFile(parent.app,
				0,
				JFileChooser.FILES_ONLY,
				initDir,
				"",
				false, false, false);
		// A null result from the chooser leaves the text area and the settings untouched.
		if (file != null) {
			File newVerzImportXML = file.getParentFile();
			String text = Helpers.readFile(file);
			parent.textArea.setText(text);
			// Puts the caret at the start so the view shows the top of the loaded text.
			parent.textArea.setCaretPosition(0);
			// Storing and saving the parent folder makes the next chooser open in that folder.
			parent.app.getSettings().setVerzImportXML(newVerzImportXML.toString());
			parent.app.saveSettings();
		}
	}

}
