package dordeto.settings;

import dordeto.dto.VertragsartDto;
import dordeto.fromTemplate.Callback;

/**
 * Reloads and selects the duplicated record, with the same identity rule as the other callbacks.
 */
final class CopyCallback implements Callback {
	private VertragsartPanel panel;

	CopyCallback(VertragsartPanel panel) {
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
