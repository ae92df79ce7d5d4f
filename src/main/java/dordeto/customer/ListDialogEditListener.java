/*
 * Hands the dialog and each event to the static CustomerImportDialog.importActionPerformed, which
 * takes the dialog as its first argument.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogEditListener implements ActionListener
{
	private CustomerImportDialog dialog;

	ListDialogEditListener(CustomerImportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		CustomerImportDialog.importActionPerformed(dialog, e);
	}
}
