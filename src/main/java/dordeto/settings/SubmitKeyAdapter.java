/*
 * Calls the dialog's submit method when Enter is pressed in the field it listens to and ignores
 * every other key.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SubmitKeyAdapter extends KeyAdapter
{
	private AddValueDialog2 dialog;
	
	SubmitKeyAdapter(AddValueDialog2 dlg)
	{
		dialog = dlg;
	}
	
	@Override
	public final void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dialog.submit();
		}
	}
}
