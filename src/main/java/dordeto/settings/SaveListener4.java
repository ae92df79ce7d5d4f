/*
 * Save button handler that runs the dialog's save(), the same path the name field's submit binding
 * takes.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener4 implements ActionListener
{
	private KundenlandDialog owner;

	SaveListener4(KundenlandDialog d)
	{
		this.owner=d;
	}

    @Override
    public final void actionPerformed(ActionEvent e){
		owner.save();
    }
}
