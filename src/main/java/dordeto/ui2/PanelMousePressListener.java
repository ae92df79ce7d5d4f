/*
 * Sends mouse presses on the invoice list panel to the panel's static mouse-pressed handler.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelMousePressListener extends MouseAdapter {
	private InvoiceListPanel panel;

	PanelMousePressListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void mousePressed(MouseEvent e) {
		InvoiceListPanel.panelMousePressed(panel, e);
	}
}
