package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to the country panel, which makes the selected country the standard.
 */
final class ForwardingActionListener implements ActionListener {

	private CountryListPanel owner;

	ForwardingActionListener(final CountryListPanel pd) {
		this.owner = pd;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.owner.setSelectedAsStandard();
	}
}
