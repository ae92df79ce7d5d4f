/*
 * Passes every selection change in the logo table to the panel with a null event, updating preview
 * and buttons without double-click handling.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LogoSelectionListener implements ListSelectionListener {
    private LogoPanel panel;

    LogoSelectionListener(LogoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        LogoPanel.handleTableEvent(panel, null);
    }
}
