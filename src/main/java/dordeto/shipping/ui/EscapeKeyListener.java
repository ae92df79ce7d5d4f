/*
 * Hides the recipient dialog when Escape is pressed, the same as cancel, leaving the owner panel
 * untouched.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener implements ActionListener {
    private AddRecipientDialog dialog;

    EscapeKeyListener(AddRecipientDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }
}
