/*
 * Key listener for the position table; it keeps the panel it was built with, but key presses call
 * nothing on that panel.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PositionTableKeyListener extends KeyAdapter {

	private RechnungsgruppenPanel panel;

	PositionTableKeyListener(final RechnungsgruppenPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(final KeyEvent event) {
		RechnungsgruppenPanel p = this.panel;
	}
}
