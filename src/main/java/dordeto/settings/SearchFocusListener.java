/*
 * Focus listener attached to the panel's filter field; gaining focus there triggers no action.
 */
package dordeto.settings;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class SearchFocusListener extends FocusAdapter {
	private InvoicePositionsPanel panel;

	SearchFocusListener(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void focusGained(FocusEvent e) {
	}
}
