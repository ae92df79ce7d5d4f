/*
 * Runs the panel's positionsTableMouseClicked handler on every list selection change, passing null
 * where a mouse event would go, so selection by keyboard also triggers it.
 */
package dordeto.dokument.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SSelectionListener implements ListSelectionListener {
    private DokumentPanel target;

    SSelectionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        this.target.positionsTableMouseClicked(null);
    }
}
