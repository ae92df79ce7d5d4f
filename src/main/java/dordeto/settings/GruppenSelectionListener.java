/*
 * Passes group table selection changes to the panel handler without a mouse event, so buttons and
 * positions update but no double-click action runs.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class GruppenSelectionListener implements ListSelectionListener {

	private RechnungsgruppenPanel panel;

	GruppenSelectionListener(final RechnungsgruppenPanel p) {
		panel = p;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent event) {
		panel.handleGroupTableEvent(null);
	}

}
