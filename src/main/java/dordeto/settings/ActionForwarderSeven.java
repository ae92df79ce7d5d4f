package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Weiterleitung an {@link InvoicePositionsPanel#printPressed()}
 */
final class ActionForwarderSeven
	implements ActionListener {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// This only forwards to the panel given to the constructor.
		this.panel.printPressed();
	}

	/**
	 * Panel, zu dem diese Action gehört.
	 */
	private InvoicePositionsPanel panel;

	/**
	 * Standard-Konstruktor
	 *
	 * @param aPanel
	 *            Panel
	 */
	ActionForwarderSeven(InvoicePositionsPanel aPanel) {
		this.panel = aPanel;
	}

}
