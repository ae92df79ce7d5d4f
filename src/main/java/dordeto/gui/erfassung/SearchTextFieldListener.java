package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the PDF button to the invoice panel, which saves the entry table as PDF.
 */
final class SearchTextFieldListener implements ActionListener {
	
	private InvoicePanel ip;
	
	SearchTextFieldListener(InvoicePanel ip) {
		this.ip = ip;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ip.saveAsPdf();
	}

}
