/*
 * Forwards every action event to the panel's rechnungsartComboActionPerformed handler, passing the
 * event through unchanged, so the panel holds the actual behaviour.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SAddActionListener implements ActionListener {
    private DokumentPanel target;

    SAddActionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.rechnungsartComboActionPerformed(e);
    }
}
