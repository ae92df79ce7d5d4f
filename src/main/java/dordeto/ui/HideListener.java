/*
 * Hides the AboutDialog passed to its constructor on every action event it receives; nothing else
 * happens.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideListener implements ActionListener {

    private AboutDialog dialog;

    HideListener(final AboutDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.setVisible(false);
    }
}
