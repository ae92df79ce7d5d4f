/*
 * Hands the dialog and each event to the static CustomerImportDialog.helpActionPerformed, which
 * takes the dialog as its first argument.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogDeleteListener implements ActionListener
{
	private CustomerImportDialog dialog;

	/**
	 * @param dialog
	 */
	ListDialogDeleteListener(CustomerImportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		CustomerImportDialog.helpActionPerformed(dialog, e);
	}
}
