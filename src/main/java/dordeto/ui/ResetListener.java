/*
 * Passes every action event straight to the OnlineSettingsDialog's reset method; all reset
 * behaviour lives in that dialog.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {

    private OnlineSettingsDialog dialog;

    ResetListener(final OnlineSettingsDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.reset(evt);
    }
}
