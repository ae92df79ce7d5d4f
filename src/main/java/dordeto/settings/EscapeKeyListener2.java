/*
 * Hides the export dialog on Escape; the dialog constructor registers it on the root pane for the
 * focused window.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener2
	implements ActionListener
{
	private ExportDialog dialog;

	EscapeKeyListener2 (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent e)
	{
		dialog.setVisible (false);
	}
}
