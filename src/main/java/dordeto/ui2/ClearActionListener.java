/*
 * Passes a clear action to the invoice list panel's static clear handler, together with the panel
 * and event.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener {
	private InvoiceListPanel panel;

	ClearActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.clearActionPerformed(panel, e);
	}
}
