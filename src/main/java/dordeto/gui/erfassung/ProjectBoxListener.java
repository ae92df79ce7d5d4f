/*
 * Routes combo box actions through the dialog's static handler, passing the dialog instance
 * explicitly along with the event.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards time-account box selections to the entry dialog.
 */
final class ProjectBoxListener implements ActionListener {
	
	private ErfassungDialog ed;
	
	ProjectBoxListener(ErfassungDialog ed) {
		this.ed = ed;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ErfassungDialog.timeAccountBoxActionPerformed(ed, e);
	}
}
