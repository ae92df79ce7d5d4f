/*
 * Forwards every action event to the panel's vorlageButtonActionPerformed handler, passing the
 * event through unchanged, so the panel holds the actual behaviour.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SRefreshActionListener implements ActionListener {
    private DokumentPanel target;

    SRefreshActionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.vorlageButtonActionPerformed(e);
    }
}
