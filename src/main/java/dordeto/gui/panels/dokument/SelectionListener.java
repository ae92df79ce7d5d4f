package dordeto.gui.panels.dokument;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {
    private DokumentPanel target;

    SelectionListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // The selection event is not passed on; the handler always receives null.
        this.target.onSelectionChanged(null);
    }
}
