package dordeto.settings;

import java.awt.event.ActionListener;

/**
 * Forwards button clicks to a handler on RechnungsgruppenPanel; no state of its own.
 */
final class RpgruppePanelActionListener3 implements ActionListener {
	private RechnungsgruppenPanel owner;
	RpgruppePanelActionListener3(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void actionPerformed(final java.awt.event.ActionEvent evt) {this.owner.movePositionDown(evt);}}
