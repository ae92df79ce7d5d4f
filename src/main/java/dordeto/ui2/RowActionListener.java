/*
 * Passes a row action to the invoice list panel's static row handler, together with the owning
 * panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RowActionListener implements ActionListener {
	private InvoiceListPanel panel;

	RowActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.rowActionPerformed(panel, e);
	}
}
