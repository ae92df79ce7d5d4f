/*
 * Filters the time-tracking panel by personnel number. Each edit of the number field looks up the
 * matching name, selects it in the employee box and reloads the table.
 */
package dordeto.gui.erfassung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import dordeto.util.Helpers;

final class SearchFieldListener implements DocumentListener {
	
	private ZeiterfassungPanel zp;
	
	SearchFieldListener(ZeiterfassungPanel zp) {
		this.zp = zp;
	}

	@Override
	public final void changedUpdate(DocumentEvent de) {
		updateSelection();
	}

	@Override
	public final void removeUpdate(DocumentEvent de) {
		updateSelection();
	}

	@Override
	public final void insertUpdate(DocumentEvent de) {
		updateSelection();
	}
	
	private void updateSelection() {
		if(zp.initialized) {
			String personnelNumber = zp.personalNumberField.getText();
			String name = zp.context.getDatabase().getBildService().getNameByNumber(personnelNumber);
			// An empty name means no match, so the first box item is selected instead.
			if(name.isEmpty()) {
				// The initialized flag is cleared around the box change so listeners that check it
				// ignore this programmatic selection. It is restored before the single refresh
				// below.
				zp.initialized = false;
				zp.employeeBox.setSelectedIndex(0);
				zp.initialized = true;
			} else {
				zp.initialized = false;
				Helpers.selectOrAddItem(name, zp.employeeBox);
				zp.initialized = true;
			}
			zp.refreshTable();
		}
	}
}
