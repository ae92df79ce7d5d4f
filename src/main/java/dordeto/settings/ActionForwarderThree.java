package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#importPositions()}.
 */
final class ActionForwarderThree
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards to the panel given to the constructor.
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
