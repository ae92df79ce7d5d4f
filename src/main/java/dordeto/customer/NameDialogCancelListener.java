/*
 * Hides the NameDialog without saving; it only calls setVisible(false), so the dialog is not
 * disposed and no callback runs.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NameDialogCancelListener implements ActionListener
{
	private NameDialog dialog;

	NameDialogCancelListener(NameDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.setVisible(false);
		
	}
}
