package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards search field actions to the invoice panel, which holds the actual handling.
 */
final class SearchTextFieldListener implements ActionListener {
	
	private InvoicePanel ip;
	
	SearchTextFieldListener(InvoicePanel ip) {
		this.ip = ip;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ip.searchTextFieldActionPerformed(e);
	}

}
