/*
 * Closes its VertragsartDialog without saving by only hiding it; the dialog is not disposed and
 * its fields keep their values.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VertragsartCancelListener implements ActionListener {

    private VertragsartDialog dialog;

    VertragsartCancelListener(VertragsartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }
}
