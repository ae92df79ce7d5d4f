package dordeto.settings;

import dordeto.dto.VertragsartDto;
import dordeto.fromTemplate.Callback;

/**
 * Same as AddCallback for an edited record; selection is by identity, so a result that is not in
 * the reloaded list leaves nothing selected.
 */
final class EditCallback implements Callback {
	private VertragsartPanel panel;

	EditCallback(VertragsartPanel panel) {
		this.panel = panel;
	}
	
	/* (non-Javadoc)
	 * @see dordeto.fromTemplate.Callback#onSaved(java.lang.Object)
	 */
	@Override
	public final void accept(Object result) {

		// Tabelle neu laden und geänderten Datensatz auswählen.
		panel.reloadTable();
		panel.selectDto((VertragsartDto) result);
		
	}

}
