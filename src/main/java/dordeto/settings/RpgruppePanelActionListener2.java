package dordeto.settings;

import java.awt.event.ActionListener;

/**
 * Forwards button clicks to a handler on RechnungsgruppenPanel; the panel holds all state.
 */
final class RpgruppePanelActionListener2 implements ActionListener {
	private RechnungsgruppenPanel owner;
	RpgruppePanelActionListener2(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void actionPerformed(final java.awt.event.ActionEvent evt) {this.owner.movePositionUp(evt);}}
