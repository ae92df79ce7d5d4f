/*
 * Hands the dialog and each event to the static CustomerImportDialog.chooseFileActionPerformed,
 * which takes the dialog as its first argument.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogOkListener implements ActionListener
{
	private CustomerImportDialog dialog;

	ListDialogOkListener(CustomerImportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		CustomerImportDialog.chooseFileActionPerformed(dialog, e);
	}
}
