package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#handleActionThree(InvoicePositionsPanel, ActionEvent)}.
 */
final class ActionForwarderThree
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards: the panel given to the constructor goes to the static handler as the
		// first argument, together with the event.
		this.panel.importPositions();
	}

	/**
	 * Panel, zu dem diese Action gehört.
	 */
	private InvoicePositionsPanel panel;

	/**
	 * Konstruktor
	 *
	 * @param aPanel
	 *            Panel
	 */
	ActionForwarderThree(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}
}
