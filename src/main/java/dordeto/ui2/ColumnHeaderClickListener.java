/*
 * Turns a mouse press on the dialog's table header into a sort request by mapping the clicked view
 * column to its model index and handing that index to the owning dialog.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Listener für Klicks auf die Spaltenüberschriften. Übergibt die angeklickte
 * Modellspalte als Sortierschlüssel.
 */
final class ColumnHeaderClickListener extends MouseAdapter
{
    /**
     * Das Elternobjekt.
     */
    private PositionDialog owner;
    
    ColumnHeaderClickListener(PositionDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void mousePressed(MouseEvent mouseEvent)
    {
        final JTable table = this.owner.positionTable;
        // A press outside any column gives -1 from columnAtPoint, and the conversion passes
        // negative indexes through unchanged, so the check below skips such presses; the
        // conversion matters once columns have been dragged into a different view order.
        final int modelIndex = table.convertColumnIndexToModel(table.columnAtPoint(mouseEvent.getPoint()));
        
        if(modelIndex >= 0)
        {
            this.owner.sortByColumn(modelIndex);
        }
    }
}
