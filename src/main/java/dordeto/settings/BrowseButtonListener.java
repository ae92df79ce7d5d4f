/*
 * Handles the export dialog's browse button. It opens a chooser that starts at the directory
 * already in the dialog's field, or at the last stored export directory when the field is empty. A
 * chosen file is written into the field and focus moves to the export button. When the chooser
 * returns null, nothing changes.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

final class BrowseButtonListener
	implements ActionListener
{
	private ExportDialog dialog;

	BrowseButtonListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent e)
	{
		// Select directory for export
		String exportPath;
		if ((exportPath = this.dialog.directoryField.getText()).isEmpty())
		{
			exportPath = dialog.owner.getSettings().getVerzRechnungenExport();
		}
		File file;
		if ((file = InvoiceHtmlBuilder.chooseFile (this.dialog.owner, 1, 1, exportPath, "", false, false, false)) != null)
		{
			String fileName = file.toString();
			this.dialog.directoryField.setText(fileName);
			this.dialog.exportButton.requestFocus();

			// On Mac the parent of the chosen file is stored as the export directory; elsewhere
			// the chosen path itself is stored.
			if (Controller.isMac())
				this.dialog.owner.getSettings().setVerzRechnungenExport (file.getParent());
			else
				this.dialog.owner.getSettings().setVerzRechnungenExport (fileName);
		}
	}

}
