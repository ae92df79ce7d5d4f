package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.VertragsartDto;

/**
 * ActionListener für den Löschen-Knopf
 */
final class DeleteActionListener3 implements ActionListener {
	private VertragsartPanel panel;

	DeleteActionListener3(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// Zu löschende Zeilen in Tabelle auslesen.
		int[] del = panel.table.getSelectedRows();
		
		List<VertragsartDto> dtos = new ArrayList<VertragsartDto>();		
		String vertragsartDtosAsString = "";
		
		// Wenn standardmäßige Datensätze betroffen sind, Ereignis verwerfen.
		for (int i = 0; i < del.length; i++) {
			// Collects the selection and its text for the prompt; a single standard entry aborts
			// the whole deletion before anything is asked.
			VertragsartDto satz = 
				(VertragsartDto) panel.table.getValueAt(del[i], 1);
			
			dtos.add(satz);
			vertragsartDtosAsString += "\n" + satz;
			
			if (satz.isStandard()) {
				panel.app.showFailure();
				return;
			}
		}
		
		// Rückfrage, ob die Datensätze tatsächlich gelöscht werden soll.
		int answer = JOptionPane.showConfirmDialog(
				null, 
				panel.app.translateId(364) + "\n" + vertragsartDtosAsString, 
				panel.app.translateId(60),
				JOptionPane.YES_NO_OPTION);

		// Löschen durchführen.
		if (answer == JOptionPane.YES_OPTION) {
			
			for (VertragsartDto dto : dtos) {
				// DTO löschen
				panel.app.getDatabase().getZahlungData().removeEntry(dto);
			}
			
			// Datensätze speichern
			try {
				
				panel.app.getDatabase().getZahlungData().save();
				
			} catch (Exception ex) {
				panel.app.showFailure();
				
			}
			
			// Tabelle neu laden.
			panel.reloadTable();
		}
		
	}
	
}
