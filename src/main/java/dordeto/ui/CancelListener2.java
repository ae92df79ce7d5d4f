/*
 * Hides the UpdateDialog passed to its constructor on every action event; UpdateDialog attaches it
 * to its cancel button.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {

    private UpdateDialog dialog;

    CancelListener2(final UpdateDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.setVisible(false);
    }
}
