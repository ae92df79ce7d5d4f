/*
 * Reruns the filtered search on every key release in the filter field, including keys that don't
 * change the text.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter {
	private InvoicePositionsPanel panel;

	SearchKeyListener(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		panel.reloadPositions();
	}
}
