package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#deleteSelected()}.
 */
final class ActionForwarderTwo
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards to the panel given to the constructor.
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
