/*
 * Default table cell renderer that adds horizontal padding inside whatever border the superclass
 * chose for the cell, such as the focus border.
 */
package dordeto.ui2;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Zellrenderer mit einem Innenabstand von 5 Pixeln links und rechts.
 */
final class PaddedCellRenderer extends DefaultTableCellRenderer {
  private Border padding = BorderFactory.createEmptyBorder(0, 5, 0, 5);

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The superclass sets a fresh border on each call, so wrapping it here adds the padding once
    // per cell instead of stacking it on repaint.
    setBorder( BorderFactory.createCompoundBorder(getBorder(), padding));
    return this;
  }

}
