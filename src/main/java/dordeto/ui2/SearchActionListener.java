/*
 * Passes a search action to the invoice list panel's static search handler, together with the
 * owning panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchActionListener implements ActionListener {
	private InvoiceListPanel panel;

	SearchActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.searchActionPerformed(panel, e);
	}
}
