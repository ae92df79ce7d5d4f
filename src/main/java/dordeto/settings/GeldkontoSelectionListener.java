/*
 * Keeps the panel's selected entry in step with the table selection. It looks up the name in the
 * first selected row; when that names a different entry, it stores the entry and updates the
 * buttons.
 */
package dordeto.settings;

import java.awt.event.MouseEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import dordeto.dto.GeldkontoDto;

final class GeldkontoSelectionListener implements ListSelectionListener {

	private GeldkontoPanel parent;

	GeldkontoSelectionListener(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {

		MouseEvent e = null;
		
		int[] selection = parent.table.getSelectedRows();
		if(selection.length > 0) {
			int index = selection[0];
			String name = (String) parent.table.getValueAt(index, 0);
			GeldkontoDto selected = parent.app.getDatabase().getLeistungService().findByName((name));
	
			// Entries are compared by identity; reselecting the same entry returns early without
			// touching the buttons.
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
		// Buttons are updated only when selected is non-null, so a lookup that yields null leaves
		// them as they were.
		if (parent.selected != null) {
			parent.updateButtons();
		}
	}
}
