/*
 * Bound to the Escape key; hides the NameDialog just as Cancel does, without saving or running the
 * callback.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NameDialogEscapeListener implements ActionListener
{
	private NameDialog dialog;

	NameDialogEscapeListener(NameDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.setVisible(false);
		
	}
}
