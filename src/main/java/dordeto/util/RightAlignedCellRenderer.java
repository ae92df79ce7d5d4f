/*
 * Gives the same padded cell rendering as PaddedCellRenderer. Right alignment comes from
 * ObjektStore.rightAlignColumn, which calls setHorizontalAlignment before installing the renderer
 * on a column.
 */
package dordeto.util;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

final class RightAlignedCellRenderer extends DefaultTableCellRenderer
{
    private Border border = BorderFactory.createEmptyBorder(0, 5, 0, 5);
    
    RightAlignedCellRenderer()
    {
    }
    
    @Override
    public final Component getTableCellRendererComponent(JTable tbl, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The super call resets the border on each render, so the five-pixel padding wraps it once
        // per call rather than piling up.
        super.getTableCellRendererComponent(tbl, obj, isSelected, hasFocus, row, column);
        setBorder(
                javax.swing.BorderFactory.createCompoundBorder(
                getBorder(),
                border));
        return this;
    }
}
