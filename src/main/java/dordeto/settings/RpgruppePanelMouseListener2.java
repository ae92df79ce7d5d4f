package dordeto.settings;

import java.awt.event.MouseAdapter;

/**
 * Forwards mouse presses to the panel's handler, separate from the table's mouse listener.
 */
final class RpgruppePanelMouseListener2 extends MouseAdapter {
	private RechnungsgruppenPanel owner;
	RpgruppePanelMouseListener2(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void mousePressed(final java.awt.event.MouseEvent evt) {this.owner.editGroupButtonClicked(evt);}}
