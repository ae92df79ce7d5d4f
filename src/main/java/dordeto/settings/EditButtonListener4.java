/*
 * Forwards the edit button's action events to InvoicePositionsPanel.editSelected, which acts only
 * when exactly one row is selected.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditButtonListener4 implements ActionListener {
	private InvoicePositionsPanel panel;

	EditButtonListener4(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.editSelected();
	}

}
