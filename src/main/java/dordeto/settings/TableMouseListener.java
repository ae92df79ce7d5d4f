/*
 * Handles mouse presses on the table. A press on a different entry makes it the panel's selection
 * and updates the buttons. A double-click on the entry already selected calls the host's
 * activation listener, or opens the edit dialog when there is none.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import dordeto.dto.GeldkontoDto;

final class TableMouseListener extends MouseAdapter {

	private GeldkontoPanel parent;

	TableMouseListener(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void mousePressed(MouseEvent event) {

		MouseEvent e = event;
		
		int[] selection = parent.table.getSelectedRows();
		if(selection.length > 0) {
			int index = selection[0];
			String name = (String) parent.table.getValueAt(index, 0);
			GeldkontoDto selected = parent.app.getDatabase().getLeistungService().findByName((name));
	
			// Entries are compared by identity, as findByName returns them.
			if(parent.selected == selected) {
				if(e != null && e.getClickCount() == 2) {
					if (parent.listener != null) {
						parent.listener.activate();
					}
					else {
						parent.editSelected();
					}
				}	
				return;
			}
	
			parent.selected = selected;
		}
		// updateButtons runs only when the press leaves a non-null selection.
		if (parent.selected != null) {
			parent.updateButtons();
		}
	}
}
