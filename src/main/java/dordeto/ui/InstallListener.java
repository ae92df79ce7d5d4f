/*
 * Starts the update by calling runUpdate on the dialog's package-visible updater field whenever
 * the install button fires.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InstallListener implements ActionListener {

    private UpdateDialog dialog;

    InstallListener(final UpdateDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.updater.runUpdate();
    }
}
