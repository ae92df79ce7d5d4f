/*
 * Mouse listener attached to the panel's filter field; a mouse press there triggers no action.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SearchMouseListener extends MouseAdapter {
	private InvoicePositionsPanel panel;

	SearchMouseListener(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}

}
