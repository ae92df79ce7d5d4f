/*
 * Passes a click on the export button to the dialog's export method, which checks the input and
 * writes the archive.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportButtonListener
	implements ActionListener
{
	private ExportDialog dialog;

	ExportButtonListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent e)
	{
		dialog.export();
	}
}
