/*
 * Hides the export dialog when its cancel button is pressed, leaving the dialog instance in place
 * and exporting nothing.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener5
	implements ActionListener
{
	private ExportDialog dialog;

	CancelButtonListener5 (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent e)
	{
		dialog.setVisible (false);
	}

} // end of class CancelButtonListener5
