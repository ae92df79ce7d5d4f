/*
 * Handles presses on an ExpenseListPanel's table header by mapping the click point to a view
 * column and then to a model column.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableHeaderMouseAdapter extends MouseAdapter {
    private ExpenseListPanel owner;

    TableHeaderMouseAdapter(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        // The view-to-model conversion accounts for columns dragged into another order; a point
        // outside every column gives -1.
        owner.table.convertColumnIndexToModel(owner.table.columnAtPoint(e.getPoint()));
    }
}
