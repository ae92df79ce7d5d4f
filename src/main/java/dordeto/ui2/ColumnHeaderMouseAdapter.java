package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Sorts the invoice list by the model column of the header that was clicked.
 */
final class ColumnHeaderMouseAdapter extends MouseAdapter {

    private final InvoiceListPanel owner;

    ColumnHeaderMouseAdapter(InvoiceListPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        final JTable table = owner.getTable();
        // The view column is converted to the model column so sorting stays right after columns
        // were dragged into another order.
        final int modelIndex = table.convertColumnIndexToModel(table.columnAtPoint(mouseEvent.getPoint()));
        // A press outside any column yields -1, which is ignored.
        if (modelIndex >= 0) {
            owner.sortByColumn(modelIndex);
        }
    }
}
