/*
 * Named Swing action that opens a new contract dialog on the panel's controller, passing 1 and
 * null as its remaining arguments.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenPositionDialogAction extends AbstractAction {
	private InvoiceListPanel parent;

	OpenPositionDialogAction(InvoiceListPanel parent, String name) {
		super(name);
		this.parent = parent;
	}

	public final void actionPerformed(ActionEvent e) {
		ContractDialog dlg = new ContractDialog(parent.context, 1, null);
		dlg.setVisible(true);
	}
}
