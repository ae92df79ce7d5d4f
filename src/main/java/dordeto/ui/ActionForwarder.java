/*
 * Relays every action event it receives to the AboutDialog's closeButtonActionPerformed method,
 * passing the event through unchanged.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener {

    private AboutDialog dialog;

    ActionForwarder(final AboutDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.closeButtonActionPerformed(evt);
    }
}
