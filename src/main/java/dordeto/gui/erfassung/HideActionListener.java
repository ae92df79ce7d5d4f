/*
 * Hides the entry dialog on an action without disposing of it, so the same dialog can be shown
 * again.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideActionListener implements ActionListener {
private ErfassungDialog ed;
	
	HideActionListener(ErfassungDialog ed) {
		this.ed = ed;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ed.setVisible(false);
	}

}
