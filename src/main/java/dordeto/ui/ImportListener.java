/*
 * Runs the XML import on the text area's content and hides the dialog only on success. On any
 * exception it shows the message and keeps the dialog and its text.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportListener implements ActionListener {

	private ImportDialog parent;

	ImportListener(final ImportDialog parent) {
		this.parent = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			ImportDialog.importXml(parent.app, parent.textArea.getText());
			parent.setVisible(false);
		} catch (Exception exc) {
			parent.app.showErrorMessage(exc.getMessage());
		}
	}

}
