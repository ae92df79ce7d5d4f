/*
 * Hides the UpdateDialog passed to its constructor on every action; UpdateDialog registers it for
 * the Escape key.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeListener implements ActionListener {

    private UpdateDialog dialog;

    EscapeListener(final UpdateDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.setVisible(false);
    }
}
