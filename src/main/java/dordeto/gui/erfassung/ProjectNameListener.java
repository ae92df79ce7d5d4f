/*
 * Keeps the entry dialog's time-account box in step with its account-number field. Each insert,
 * removal or attribute change looks the number up and, when an account exists, selects or adds its
 * description in the box.
 */
package dordeto.gui.erfassung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import dordeto.dto.ze.ZeZeitkontoDto;
import dordeto.util.Helpers;

final class ProjectNameListener implements DocumentListener {
	
	private ErfassungDialog ed;
	
	ProjectNameListener(ErfassungDialog ed) {
		this.ed = ed;
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		updateProjectName();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		updateProjectName();
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		updateProjectName();
	}
	
	private void updateProjectName() {
		// Changes arriving before initialized is set are ignored.
		if(ed.initialized) {
			//überprüfen, ob Zeitkontonummer existiert
			ZeZeitkontoDto timeAccount = ed.app.getDatabase().getZeDetailService().findByNumber(ed.accountNumberField.getText());
			// Unknown numbers leave the box as it is.
			if(timeAccount != null) {
				Helpers.selectOrAddItem(timeAccount.getBezeichnung(), ed.timeAccountBox);
			}
		}
	}
}
