package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import dordeto.dto.VertragsartDto;

/**
 * Repeats the selection handling on mouse press and also opens the edit dialog, or activates the
 * owner, on a double click.
 */
final class TableMouseListener4 extends MouseAdapter {
	private VertragsartPanel panel;

	TableMouseListener4(VertragsartPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public final void mousePressed(MouseEvent me) {

		// Runs on press, possibly before the table has updated its selection, so the states set
		// here may reflect the previous selection until the selection listener runs.
		panel.showDetails(null);
		
		// Anzahl selektierter Datensätze
		int length;
		
		// Wenn nichts ausgewählt, Buttons deaktivieren.
		if ((length = panel.table.getSelectedRows().length) == 0) {
			
			panel.editButton.setEnabled(false);
			panel.deleteButton.setEnabled(false);
			panel.copyButton.setEnabled(false);
		}
		// Editieren geht nur bei Auswahl eines Datensatzes
		else if (length == 1) {

			panel.editButton.setEnabled(true);
			panel.deleteButton.setEnabled(true);
			panel.copyButton.setEnabled(true);
			
			// Details anzeigen.
			panel.showDetails((VertragsartDto) panel.table.getValueAt(panel.table.getSelectedRows()[0], 1));
		}
		// Bei Mehrfachauswahl detailliertes Ändern nicht erlauben
		else {
			
			panel.editButton.setEnabled(false);
			panel.deleteButton.setEnabled(true);
			panel.copyButton.setEnabled(false);
		}
		
		// Wenn eine Standard-Vertragsart ausgewählt, Löschen verbieten
		int[] rows = panel.table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			if (((VertragsartDto) panel.table.getValueAt(rows[i], 1)).isStandard()) {
				panel.deleteButton.setEnabled(false);
				break;
			}
		}

		// Änderungsdialog öffnen und anzeigen.
		if (me != null && me.getClickCount() == 2) {
			// When the panel serves only to pick a value, a double click hands the choice to the
			// owner instead of editing.
			if (panel.owner != null) {
				panel.owner.activate();
				return;
			}
			panel.openEditDialog();
		}

	}

}
