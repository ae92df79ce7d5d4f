/*
 * Keeps the entry dialog's employee box in step with its personnel-number field. Every insert,
 * removal or attribute change looks the current text up and, on a match, selects or adds that
 * employee's name.
 */
package dordeto.gui.erfassung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import dordeto.dto.ze.ZeMitarbeiterDto;
import dordeto.util.Helpers;

final class EmployeeNameListener implements DocumentListener {
	
	private ErfassungDialog ed;
	
	EmployeeNameListener(ErfassungDialog ed) {
		this.ed = ed;
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		updateEmployeeName();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		updateEmployeeName();
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		updateEmployeeName();
	}
	
	private void updateEmployeeName() {
		// Edits made before the dialog sets initialized trigger no lookup.
		if(ed.initialized) {
			//überprüfen, ob Personalnummer existiert
			ZeMitarbeiterDto employee = ed.app.getDatabase().getBildService().findByNumber(ed.personnelNumberField.getText());
			// An unknown number leaves the box unchanged.
			if(employee != null) {
				Helpers.selectOrAddItem(employee.getName(), ed.employeeBox);
			}
		}
	}
}
