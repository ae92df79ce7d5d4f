/*
 * Passes each click event straight to RechnungsgruppenPanel.deleteGroups, keeping only the panel
 * reference given at construction and no state of its own.
 */
package dordeto.settings;

import java.awt.event.ActionListener;

/**
 * Forwards button clicks to a handler on RechnungsgruppenPanel.
 */
final class RpgruppePanelActionListener5 implements ActionListener {
	private RechnungsgruppenPanel owner;
	RpgruppePanelActionListener5(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void actionPerformed(final java.awt.event.ActionEvent evt) {this.owner.deleteGroups(evt);}}
