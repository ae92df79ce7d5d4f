/*
 * Forwards every action event to the OnlineSettingsDialog's ok method, so the dialog itself
 * decides what confirming does.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {

    private OnlineSettingsDialog dialog;

    ConfirmListener(final OnlineSettingsDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.ok(evt);
    }
}
