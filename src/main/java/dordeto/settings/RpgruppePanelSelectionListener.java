/*
 * On every selection change, calls RechnungsgruppenPanel.handlePositionTableEvent and passes null
 * instead of a mouse event.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionListener;

final class RpgruppePanelSelectionListener implements ListSelectionListener {
	private RechnungsgruppenPanel owner;
	RpgruppePanelSelectionListener(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void valueChanged(final javax.swing.event.ListSelectionEvent evt) {this.owner.handlePositionTableEvent(null);}}
