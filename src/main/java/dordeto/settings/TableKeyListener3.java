/*
 * Enter in the positions table calls the panel's activation listener if one is set; other keys, or
 * Enter with no listener, do nothing.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyListener3 extends KeyAdapter {
	private InvoicePositionsPanel panel;

	TableKeyListener3(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && panel.listener != null) {
			panel.listener.activate();
		}
	}

}
