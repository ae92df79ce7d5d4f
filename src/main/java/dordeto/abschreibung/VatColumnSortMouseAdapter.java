package dordeto.abschreibung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the model index of a clicked column to the VAT panel.
 */
final class VatColumnSortMouseAdapter 
    extends MouseAdapter
{

    private VatPanel panel;
    
    VatColumnSortMouseAdapter(VatPanel vatPanel)
    {
        panel = vatPanel;
    }
    
    @Override
    public void mousePressed(MouseEvent e)
     {         
         // Get the model index of the clicked column.
         int columnIndex = panel.table.convertColumnIndexToModel(
                 panel.table.columnAtPoint(e.getPoint()));
         // columnAtPoint returns -1 outside any column, and the converted index stays negative, so
         // that case is ignored.
         if (columnIndex >= 0)
         {
             // The model index is passed on, so sorting stays correct even though the view's
             // columns may be in a different order.
             panel.sortByColumn(columnIndex);
         }
     }
}
