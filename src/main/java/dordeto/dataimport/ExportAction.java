/*
 * Forwards each export button event unchanged to exportButtonActionPerformed of the AusgabenPanel
 * passed at construction; the handling itself lives in that panel.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the export button to its panel.
 */
final class ExportAction implements ActionListener {
    private AusgabenPanel panel;

    ExportAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.exportButtonActionPerformed(e);
    }
}
