package dordeto.dataimport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sorts the expense table by the clicked header column; the model index is passed on.
 */
final class TableHeaderListener extends MouseAdapter {
    private AusgabenPanel panel;

    TableHeaderListener(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // columnAtPoint gives -1 outside every column; converting to the model index keeps sorting
        // correct after columns are moved.
        int column = panel.table.convertColumnIndexToModel(panel.table.columnAtPoint(e.getPoint()));
        // A press on no column stays -1 after conversion and sorts nothing.
        if (column >= 0) {
            panel.sortByColumn(column);
        }
    }
}
