/*
 * Handles the delete button of the country panel: it collects the selected countries, asks for
 * confirmation with each one on its own line, and on approval removes them, saves the list once
 * and reloads the table.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.KundenlandDto;

final class DeleteActionListener2 implements ActionListener {
	private CountryListPanel panel;
	
	DeleteActionListener2(final CountryListPanel panel) {
		this.panel = panel;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		// Löschvorgang muss bestätigt werden
		int[] keepRows = panel.table.getSelectedRows();
		
		// The countries are collected before anything is removed, because reloadTable afterwards
		// rebuilds the rows and the old row indices would no longer match.
		List<KundenlandDto> datasets = new ArrayList<KundenlandDto>();
		String msg2 = "";
		for (int i = 0; i < keepRows.length; i++) {
			KundenlandDto k = (KundenlandDto)panel.table.getValueAt(keepRows[i], 1);
			datasets.add(k);
			msg2 = msg2 + "\n" + k;
		}
		
		String msg1 = panel.app.translateId(342);
		
		int dialogResult = JOptionPane.showConfirmDialog(null, msg1+"\n"+msg2, panel.app.translateId(60), JOptionPane.YES_NO_OPTION);
		// With no rows selected the dialog still appears with an empty list, and a yes saves and
		// reloads without removing anything.
		if (dialogResult == JOptionPane.YES_OPTION) {
			for (KundenlandDto k : datasets) panel.app.getDatabase().getKategorieData().removeLand(k);
			panel.app.getDatabase().getKategorieData().sortAndSaveLaender();
			
			panel.reloadTable();
		}
	}
}
