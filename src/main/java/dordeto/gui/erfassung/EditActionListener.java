/*
 * Each action event just calls editSelected on the TimeAccountPanel given at construction; the
 * event itself is never read.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the selected time account for editing.
 */
final class EditActionListener implements ActionListener {
    private TimeAccountPanel panel;

    EditActionListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.editSelected();
    }
}
