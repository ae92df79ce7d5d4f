package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the time account table as a PDF file.
 */
final class PdfActionListener implements ActionListener {
    private TimeAccountPanel panel;

    PdfActionListener(final TimeAccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        // Only the click matters; nothing from the event is passed to the panel.
        panel.saveAsPdf();
    }
}
