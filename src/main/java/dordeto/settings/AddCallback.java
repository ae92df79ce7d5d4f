package dordeto.settings;

import dordeto.dto.VertragsartDto;
import dordeto.fromTemplate.Callback;

/**
 * After adding, reloads the table and selects the new record; the result must be the instance the
 * service returns from loadAll, or selectDto finds no match.
 */
final class AddCallback implements Callback {
	private VertragsartPanel panel;

	AddCallback(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	/* (non-Javadoc)
	 * @see dordeto.fromTemplate.Callback#onSaved(java.lang.Object)
	 */
	@Override
	public final void accept(Object result) {

		// Tabelle neu laden und neuen Datensatz auswählen.
		panel.reloadTable();
		panel.selectDto((VertragsartDto) result);
		
	}

}
