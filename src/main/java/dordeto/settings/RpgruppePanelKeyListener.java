/*
 * Key listener for the group panel whose keyPressed is empty, so pressed keys trigger no action
 * through it.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;

final class RpgruppePanelKeyListener extends KeyAdapter {
	private RechnungsgruppenPanel owner;
	RpgruppePanelKeyListener(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void keyPressed(final java.awt.event.KeyEvent evt) {
	// Tastendrücke werden hier nicht ausgewertet
}}
