package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#exportPdf()}.
 */
final class ActionForwarderFive
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards to the panel given to the constructor.
		this.panel.exportPdf();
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
	ActionForwarderFive(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}
}
