/*
 * Refilters and refreshes a document list panel whenever the watched text document changes,
 * whether by insert, removal or attribute change.
 */
package dordeto.dokument.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {

    private DocumentListPanel panel;

    DocumentChangeListener(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        refresh();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        refresh();
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        refresh();
    }

    private void refresh() {
        // Nothing happens while panel.d is false; otherwise the filter is applied before the data
        // refresh.
        if (panel.d) {
            panel.applyFilter();
            panel.refreshData();
        }
    }
}
