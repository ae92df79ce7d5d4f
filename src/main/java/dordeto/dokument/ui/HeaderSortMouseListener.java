/*
 * Sorts the document list by the header column under a mouse press.
 */
package dordeto.dokument.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderSortMouseListener extends MouseAdapter {

    private DocumentListPanel panel;

    HeaderSortMouseListener(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        //Klick auf die TabSpaltenüberschriften
        int col = panel.table.convertColumnIndexToModel(panel.table.columnAtPoint(evt.getPoint()));
        // Presses outside any column give -1 and are ignored; the view index is mapped to model
        // order first.
        if (col < 0) return;
        DocumentListPanel.sortByColumn(panel, col);
    }
}
