/*
 * Hides the registration dialog it was built with when its button fires, without sending or saving
 * anything.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* Listener for the cancelButton, closes the dialog
 */
final class CancelListener implements ActionListener {

	private RegistrationDialog dialog;

	CancelListener(RegistrationDialog dialog) { this.dialog = dialog; }

	@Override
	public final void actionPerformed(ActionEvent e) { dialog.setVisible(false); }

}
