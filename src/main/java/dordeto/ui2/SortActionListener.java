/*
 * Passes a sort action to the invoice list panel's static sort handler, together with the owning
 * panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SortActionListener implements ActionListener {
	private InvoiceListPanel panel;

	SortActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.sortActionPerformed(panel, e);
	}
}
