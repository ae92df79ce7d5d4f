/*
 * Hides the OnlineSettingsDialog passed to its constructor on every action event; the dialog is
 * only hidden, not disposed.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {

    private OnlineSettingsDialog dialog;

    CloseListener(final OnlineSettingsDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.setVisible(false);
    }
}
