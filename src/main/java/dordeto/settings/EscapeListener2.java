/*
 * Escape-key action on the dialog's root pane; like cancel, it only hides the dialog and keeps no
 * edits.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeListener2 implements ActionListener {

	private PaymentMethodDialog dialog;

	
  EscapeListener2(final PaymentMethodDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.setVisible(false);
	}	
}
