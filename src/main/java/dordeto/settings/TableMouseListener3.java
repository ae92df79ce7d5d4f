/*
 * A double press in the positions table calls the panel's activation listener if one is set;
 * otherwise it opens the edit dialog for a single selected row.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener3 extends MouseAdapter {
	private InvoicePositionsPanel panel;

	TableMouseListener3(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if (e != null && e.getClickCount() == 2) {
			if (panel.listener != null)
				panel.listener.activate();
			else
				panel.editSelected();
		}
	}
}
