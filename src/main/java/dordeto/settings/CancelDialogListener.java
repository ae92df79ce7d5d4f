/*
 * Hides the owning value dialog when fired; the dialog binds it to Escape, so no value is added.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener
{
	private AddValueDialog2 dialog;
	
	CancelDialogListener(AddValueDialog2 dlg)
	{
		dialog = dlg;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.setVisible(false);
	}
}
