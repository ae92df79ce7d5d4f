/*
 * Sends key presses on the invoice list panel to the panel's static key handler.
 */
package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PanelKeyListener extends KeyAdapter {
	private InvoiceListPanel panel;

	PanelKeyListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void keyPressed(KeyEvent e) {
		InvoiceListPanel.panelKeyPressed(panel, e);
	}
}
