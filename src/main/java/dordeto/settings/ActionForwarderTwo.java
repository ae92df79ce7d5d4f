package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#handleActionTwo(InvoicePositionsPanel, ActionEvent)}.
 */
final class ActionForwarderTwo
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards: the panel given to the constructor goes to the static handler as the
		// first argument, together with the event.
		this.panel.deleteSelected();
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
	ActionForwarderTwo(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}
}
