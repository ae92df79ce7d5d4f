/*
 * Action listener for the dialog's cancel button; hiding the dialog ends its modal wait without
 * saving anything.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener8 implements ActionListener {

	private PaymentMethodDialog dialog;
	
	
	CancelListener8(final PaymentMethodDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.setVisible(false);
	}	
}
