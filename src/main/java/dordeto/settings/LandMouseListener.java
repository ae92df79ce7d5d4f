/*
 * Mouse handler for the country table that, on every press, stores the LandDto from column 1 of
 * the first selected row in the panel's selectedLand.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import dordeto.dto.LandDto;

final class LandMouseListener extends MouseAdapter
{
	private LandPanel owner;

	LandMouseListener(LandPanel p)
	{
		this.owner=p;
	}

	@Override
	public final void mousePressed(MouseEvent e)
    {
    	int []selectedRows=owner.table.getSelectedRows();
    	owner.selectedLand=null;
    	if (selectedRows.length>0) {
    		int row=selectedRows[0];
    		owner.selectedLand=(LandDto)owner.table.getValueAt(row, 1);
    	}
    	if (owner.selectedLand!=null) {
    		// On a double-click with a country picked, the panel's activation listener, when set,
    		// takes priority over opening the edit dialog.
    		if (e.getClickCount()==2) {
    			if (owner.listener!=null)
    			{
    				owner.listener.activate();
    			} 
    			else 
    			{
    				// open edit dialog
    				owner.editSelected();
    			}
    		}
    	}
    }

}
