package dordeto.settings;

import java.awt.event.ActionListener;

/**
 * Forwards button clicks to a handler on RechnungsgruppenPanel; the panel does the work,
 * this only carries the reference.
 */
final class RpgruppePanelActionListener1 implements ActionListener {
	private RechnungsgruppenPanel owner;
	RpgruppePanelActionListener1(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void actionPerformed(final java.awt.event.ActionEvent evt) {this.owner.deletePositions(evt);}}
