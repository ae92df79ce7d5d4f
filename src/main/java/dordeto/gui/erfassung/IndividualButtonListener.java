package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the cancel button to the entry dialog.
 */
final class IndividualButtonListener implements ActionListener {

private ErfassungDialog ed;
	
	IndividualButtonListener(ErfassungDialog ed) {
		this.ed = ed;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ErfassungDialog.cancelButtonActionPerformed(ed, e);
	}
}
