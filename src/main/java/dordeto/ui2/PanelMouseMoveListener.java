/*
 * Sends mouse movement over the invoice list panel to the panel's static mouse-moved handler.
 */
package dordeto.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class PanelMouseMoveListener extends MouseMotionAdapter {
	private InvoiceListPanel panel;

	PanelMouseMoveListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void mouseMoved(MouseEvent e) {
		InvoiceListPanel.panelMouseMoved(panel, e);
	}
}
