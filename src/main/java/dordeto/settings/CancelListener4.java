/*
 * Cancel button handler that hides its owning customer-country dialog without saving anything
 * typed into it.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener4 implements ActionListener
{
	private KundenlandDialog owner;

	CancelListener4(KundenlandDialog d)
	{
		this.owner=d;
	}

    @Override
    public final void actionPerformed(ActionEvent e){
		owner.setVisible(false);
    }
}
