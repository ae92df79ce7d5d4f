package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the create-time-account action to the entry dialog.
 */
final class CreateTimeAccountListener implements ActionListener {

private ErfassungDialog ed;
	
	CreateTimeAccountListener(ErfassungDialog ed) {
		this.ed = ed;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ed.createTimeAccountActionPerformed(e);
	}

}
