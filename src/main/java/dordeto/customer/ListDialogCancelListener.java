/*
 * Hides the CustomerImportDialog when its action fires; it only calls setVisible(false), so the
 * dialog is hidden, not disposed.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogCancelListener implements ActionListener
{
	private CustomerImportDialog dialog;

	ListDialogCancelListener(CustomerImportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.setVisible(false);
	}
}
