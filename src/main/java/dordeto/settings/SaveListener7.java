/*
 * Save button handler: for a new entry it rejects a name the position service already finds,
 * otherwise creates the DTO and adds it to the payment-method list; then it saves, passes the DTO
 * to the caller's callback and hides the dialog.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.ZahlungsmethodeDto;

final class SaveListener7 implements ActionListener {

	private PaymentMethodDialog dialog;
	
	
	SaveListener7(final PaymentMethodDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.dialog.paymentMethod == null) {
			// check if name used
			final ZahlungsmethodeDto found = this.dialog.app.getDatabase().getPositionService().findByName(this.dialog.nameField.getText());
			if (found != null) {
				// show error
				JOptionPane.showMessageDialog(this.dialog, this.dialog.app.translateId(683), this.dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Assigning the dialog's field here means a later save from this dialog updates this
			// DTO rather than adding a duplicate.
			this.dialog.paymentMethod = new ZahlungsmethodeDto();
			this.dialog.applyToDto(this.dialog.paymentMethod);
			this.dialog.app.getDatabase().getPositionService().getPaymentMethods().add(this.dialog.paymentMethod);
		} else {
			this.dialog.applyToDto(this.dialog.paymentMethod);
		}
		this.dialog.app.getDatabase().getPositionService().save();
		this.dialog.callback.accept(this.dialog.paymentMethod);
		this.dialog.setVisible(false);
	}
	
}
