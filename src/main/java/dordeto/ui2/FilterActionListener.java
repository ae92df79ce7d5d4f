/*
 * Passes a filter action to the invoice list panel's static filter handler, together with the
 * owning panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterActionListener implements ActionListener {
	private InvoiceListPanel panel;

	FilterActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.filterActionPerformed(panel, e);
	}
}
