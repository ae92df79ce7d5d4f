/*
 * Takes an AboutDialog but keeps no reference to it, and ignores every action event it receives.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener implements ActionListener {

    NoOpListener(final AboutDialog d) {
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // nothing
    }
}
