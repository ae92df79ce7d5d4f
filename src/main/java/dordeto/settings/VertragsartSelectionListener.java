package dordeto.settings;

import java.awt.event.MouseEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import dordeto.dto.VertragsartDto;

/**
 * Keeps button states and details in step with the table selection.
 */
final class VertragsartSelectionListener implements ListSelectionListener {
	private VertragsartPanel panel;

	VertragsartSelectionListener(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Selektiert wurden ein oder mehrere Datensätze
	 */
	@Override
	public final void valueChanged(ListSelectionEvent e) {
		
		// me is always null here, so the double-click branch below never runs; double clicks are
		// handled by TableMouseListener4.
		MouseEvent me = null;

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
			if (panel.owner != null) {
				panel.owner.activate();
				return;
			}
			panel.openEditDialog();
		}
		
	}
}
