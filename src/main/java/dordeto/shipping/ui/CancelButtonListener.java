/*
 * Hides the recipient dialog without reading its text, so nothing reaches the owner panel and the
 * typed input stays in the area.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private AddRecipientDialog dialog;

    CancelButtonListener(AddRecipientDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.setVisible(false);
    }
}
