/*
 * Callback form of the save action, with the same steps as SaveListener7: check the name, write
 * the DTO, save, notify and hide.
 */
package dordeto.settings;

import javax.swing.JOptionPane;

import dordeto.dto.ZahlungsmethodeDto;
import dordeto.fromTemplate.Callback;

final class SaveCallback3 implements Callback {

  private PaymentMethodDialog dialog;
  
  
  SaveCallback3(final PaymentMethodDialog dialog) {
    this.dialog = dialog;
  }


  @Override
  public final void accept(final Object data) {
    // Only new entries are checked for a name already in use; on a match an error appears and the
    // dialog stays open.
    if (this.dialog.paymentMethod == null) {
      // check if name used
      final ZahlungsmethodeDto found = this.dialog.app.getDatabase().getPositionService().findByName(this.dialog.nameField.getText());
      if (found != null) {
        // show error
        JOptionPane.showMessageDialog(this.dialog, this.dialog.app.translateId(683), this.dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Keeping the new DTO on the dialog makes a second save edit it instead of adding it again.
      this.dialog.paymentMethod = new ZahlungsmethodeDto();
      this.dialog.applyToDto(this.dialog.paymentMethod);
      this.dialog.app.getDatabase().getPositionService().getPaymentMethods().add(this.dialog.paymentMethod);
    } else {
      this.dialog.applyToDto(this.dialog.paymentMethod);
    }
    // Save the data first, then hand the DTO to the caller and close.
    this.dialog.app.getDatabase().getPositionService().save();
    this.dialog.callback.accept(this.dialog.paymentMethod);
    this.dialog.setVisible(false);
  }
}
