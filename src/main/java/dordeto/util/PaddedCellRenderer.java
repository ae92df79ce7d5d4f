/*
 * Default table renderer that adds five pixels of empty space to the left and right of each cell's
 * content.
 */
package dordeto.util;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

final class PaddedCellRenderer extends DefaultTableCellRenderer
{
    private Border border = BorderFactory.createEmptyBorder(0, 5, 0, 5);
    
    PaddedCellRenderer()
    {
    }
    
    @Override
    public final Component getTableCellRendererComponent(JTable tbl, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The super call sets the focus or no-focus border on every render, so wrapping
        // getBorder() here adds the padding once per call instead of nesting it again and again.
        super.getTableCellRendererComponent(tbl, obj, isSelected, hasFocus, row, column);
        setBorder(
                javax.swing.BorderFactory.createCompoundBorder(
                getBorder(),
                border));
        return this;
    }
}
