/*
 * Handles the dialog's add button: hands the whole recipient text to the owning panel's
 * importText, then hides the modal dialog so control returns to the code that opened it.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonListener implements ActionListener {
    private AddRecipientDialog dialog;

    AddButtonListener(AddRecipientDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.owner.importText(dialog.recipientsArea.getText().toString());
        dialog.setVisible(false);
    }
}
