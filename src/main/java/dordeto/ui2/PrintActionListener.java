/*
 * Passes a print action to the invoice list panel's static print handler, together with the owning
 * panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener implements ActionListener {
	private InvoiceListPanel panel;

	PrintActionListener(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.printActionPerformed(panel, e);
	}
}
