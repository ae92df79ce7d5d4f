package dordeto.settings;

import java.awt.event.MouseAdapter;

/**
 * Forwards mouse presses on the group table to the panel's handler with the real event.
 */
final class RpgruppePanelMouseListener extends MouseAdapter {
	private RechnungsgruppenPanel owner;
	RpgruppePanelMouseListener(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void mousePressed(final java.awt.event.MouseEvent evt) {this.owner.handleGroupTableEvent(evt);}}
