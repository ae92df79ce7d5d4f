package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#exportPressed()}.
 */
final class ActionForwarderSix
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards to the panel given to the constructor.
		this.panel.exportPressed();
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
	ActionForwarderSix(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}
}
