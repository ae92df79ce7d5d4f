/*
 * Each action event just calls printTable on the TimeAccountPanel passed to the constructor; the
 * event is never read.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the time account table.
 */
final class PrintActionListener implements ActionListener {
    private TimeAccountPanel panel;

    PrintActionListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        panel.printTable();
    }
}
