/*
 * Deletes the account in the first selected table row after a yes/no confirmation, then saves the
 * service and rebuilds the panel.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.GeldkontoDto;

final class DeleteButtonListener implements ActionListener {

	private GeldkontoPanel parent;

	DeleteButtonListener(GeldkontoPanel parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {

    	// get selected row - else do nothing
    	int[] selection = parent.table.getSelectedRows();
		if (selection.length <= 0) {
			return;
		}
		
		// get dto - else do nothing
		int index = selection[0];
		// Column 0 holds the name, which findByName uses to find the entry.
		String name = (String) parent.table.getValueAt(index, 0);
		GeldkontoDto dto = parent.app.getDatabase().getLeistungService().findByName((name));
		if (dto == null) {
			return;
		}
		
		// the default entry (empty name) cannot be deleted
		if (dto.getName().isEmpty()) {
			JOptionPane.showMessageDialog(parent, parent.app.translateId(317), parent.app.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The prompt shows the translated question followed on a new line by the account name.
		int option = JOptionPane.showConfirmDialog(null, parent.app.translateId(318) + "\n" + dto.getName(), parent.app.translateId(60), JOptionPane.YES_NO_OPTION);
	

		// 0 is JOptionPane.YES_OPTION; No or closing the prompt leaves the entry in place.
		if(option == 0) {
			parent.app.getDatabase().getLeistungService().removeEntry(dto);
			parent.app.getDatabase().getLeistungService().save();
			// refresh refills the table and both combo boxes, so the removed name disappears from
			// all three.
			parent.refresh();
		}
	}
}
