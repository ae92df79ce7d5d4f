/*
 * Passes an export action to the invoice list panel's static export handler, together with the
 * owning panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportActionListener2 implements ActionListener {
	private InvoiceListPanel panel;

	ExportActionListener2(InvoiceListPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InvoiceListPanel.exportActionPerformed(panel, e);
	}
}
