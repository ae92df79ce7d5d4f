/*
 * Passes every mouse press on the position table to the panel, which updates the position buttons
 * and opens the editor on a double click.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PositionTableMouseListener extends MouseAdapter {

	private RechnungsgruppenPanel panel;

	PositionTableMouseListener(final RechnungsgruppenPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		panel.handlePositionTableEvent(e);
	}
}
