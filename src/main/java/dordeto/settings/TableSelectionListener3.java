/*
 * Selection listener that updates the country panel's button states on every selection change,
 * passing no mouse event, so it never triggers a double-click action.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener3 implements ListSelectionListener {
	private CountryListPanel panel;
	
	TableSelectionListener3(CountryListPanel panel) {
		this.panel = panel;
	}

	@Override public final void valueChanged(ListSelectionEvent e) {
		panel.updateButtonState(null);
	}
}
