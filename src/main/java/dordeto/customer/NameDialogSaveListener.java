/*
 * Save button handler that calls dialog.save(), which stores the item and hides the dialog only
 * when the name is not empty.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NameDialogSaveListener implements ActionListener
{
	private NameDialog dialog;

	NameDialogSaveListener(NameDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.save();
	}
}
