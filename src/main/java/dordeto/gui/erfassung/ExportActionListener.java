/*
 * Each action event just calls exportTable on the TimeAccountPanel passed to the constructor; the
 * event object is never read.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exports the time account table.
 */
final class ExportActionListener implements ActionListener {
    private TimeAccountPanel panel;

    ExportActionListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.exportTable();
    }
}
