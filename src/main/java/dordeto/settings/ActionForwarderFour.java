package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#handleActionFour(InvoicePositionsPanel, ActionEvent)}.
 */
final class ActionForwarderFour
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards: the panel given to the constructor goes to the static handler as the
		// first argument, together with the event.
		this.panel.copySelected();
	}

	/**
	 * Panel, zu dem diese Action gehört.
	 */
	private InvoicePositionsPanel panel;

	/**
	 * Konstruktor.
	 *
	 * @param aPanel
	 *            Panel.
	 */
	ActionForwarderFour(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}
}
