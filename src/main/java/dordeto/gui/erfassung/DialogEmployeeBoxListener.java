/*
 * Passes employee combo box actions in the entry dialog to the dialog's static handler, together
 * with the dialog instance and the event.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogEmployeeBoxListener implements ActionListener {

private ErfassungDialog ed;
	
	DialogEmployeeBoxListener(ErfassungDialog ed) {
		this.ed = ed;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ErfassungDialog.employeeBoxActionPerformed(ed, e);
	}
}
