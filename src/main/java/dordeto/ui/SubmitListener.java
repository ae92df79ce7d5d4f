/*
 * Passes every action event straight to the OnlineSettingsDialog's submit method; all submission
 * behaviour lives in that dialog.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitListener implements ActionListener {

    private OnlineSettingsDialog dialog;

    SubmitListener(final OnlineSettingsDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.submit(evt);
    }
}
