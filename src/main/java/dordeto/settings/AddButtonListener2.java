/*
 * Routes the add button's action events to the dialog's submit method, which checks and hands over
 * the value.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonListener2 implements ActionListener
{
	private AddValueDialog2 dialog;
	
	AddButtonListener2(AddValueDialog2 dlg)
	{
		this.dialog = dlg;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.submit();
	}
}
