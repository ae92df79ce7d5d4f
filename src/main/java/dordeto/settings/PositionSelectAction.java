package dordeto.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

/**
 * Aktion, die einen Dialog öffnet und danach das Panel aktualisiert.
 */
final class PositionSelectAction
		extends AbstractAction {

	/**
	 * Konstruktor.
	 *
	 * @param p
	 *            Panel
	 * @param label
	 *            Label
	 */
	PositionSelectAction(InvoicePositionsPanel p, String label) {
		super(label);
		panel = p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The dialog gets a callback that holds this action, so the panel's headers and positions
		// are refreshed once the dialog calls back.
		final ContractDialog dialog = new ContractDialog(
			this.panel.controller, 2,
					new SelectionDialogCallback(this));
		// This only opens the dialog; all refreshing happens in the callback.
		dialog.setVisible(true);
	}

	/**
	 * Panel zu dem die Action gehört.
	 */
	final InvoicePositionsPanel panel;
}
