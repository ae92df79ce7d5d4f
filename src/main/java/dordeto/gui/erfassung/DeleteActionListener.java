/*
 * Hands each action event to the time account panel's deleteSelected and ignores the event object
 * itself.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the selected time account after a confirmation.
 */
final class DeleteActionListener implements ActionListener {
    private TimeAccountPanel panel;

    DeleteActionListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.deleteSelected();
    }
}
