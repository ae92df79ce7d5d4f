package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#copySelected()}.
 */
final class ActionForwarderFour
		implements ActionListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards to the panel given to the constructor.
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
