/*
 * Passes a reload action to the invoice list panel's static reload handler, together with the
 * owning panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
	private InvoiceListPanel panel;

	ReloadActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.reloadActionPerformed(panel, e);
	}
}
