/*
 * Edit button handler that hands each click to its panel, which opens the editor for the selected
 * row.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditLandListener implements ActionListener
{
	private LandPanel owner;

	EditLandListener(LandPanel p)
	{
		this.owner=p;
	}

    @Override
    public final void actionPerformed(ActionEvent e){
    	owner.editSelected();
    }
}
