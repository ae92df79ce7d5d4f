/*
 * Opens a ZeitkontoDialog over the main frame with a null account when the panel's add button
 * fires, unlike editing, which passes the selected account.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActionListener implements ActionListener {
    private TimeAccountPanel panel;

    AddActionListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        final ZeitkontoDialog dialog = new ZeitkontoDialog(panel.app.getMainFrame(), panel.app, null, panel);
        dialog.setVisible(true);
    }
}
