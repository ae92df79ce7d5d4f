package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the save button to the entry dialog.
 */
final class CreateTimeAccountListener implements ActionListener {

private ErfassungDialog ed;
	
	CreateTimeAccountListener(ErfassungDialog ed) {
		this.ed = ed;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ErfassungDialog.saveButtonActionPerformed(ed, e);
	}

}
