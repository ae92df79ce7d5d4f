/*
 * Renders the contract status column as a label with a coloured icon: the cell's string becomes
 * the text, and only text equal to the translation for id 723 gets the green icon.
 * VertragTableModel installs it on column 5.
 */
package dordeto.ui3;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import dordeto.Controller;

public final class StatusCellRenderer extends DefaultTableCellRenderer {

    private Controller context;
    /**
     * A single label is reused for every cell; Swing paints each returned component before asking
     * for the next one, so reconfiguring it on each call is enough.
     */
    private JLabel lbl = new JLabel();
    private ImageIcon zoom = new ImageIcon(getClass().getResource("/zoom5.png"));
    private ImageIcon warning = new ImageIcon(getClass().getResource("/circle_yellow20-14.png"));
    private ImageIcon ok = new ImageIcon(getClass().getResource("/circle_green20-14.png"));
    private ImageIcon empty = new ImageIcon(getClass().getResource("/circle_grey20-14.png"));
    private ImageIcon error = new ImageIcon(getClass().getResource("/circle_red20-14.png"));

    public StatusCellRenderer(Controller context) {
        this.context = context;

    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        String input
                = context.translateId(723);

        String output = context.translateId(724);

        // This method is called each time a cell in a column
        // using this renderer needs to be rendered.
        String str = "";
        if (value instanceof String) {
            str = (String) value;
        }

        String text = str;
        lbl.setText(text);
        
        lbl.setOpaque(true);

        // Empty or non-string values return here with the grey icon before any colours are set, so
        // the label keeps the colours left by the previously rendered cell.
        if (str.isEmpty()) {
            lbl.setIcon(empty);
            return lbl;
        }

        if (isSelected) {
            lbl.setBackground(table.getSelectionBackground());
            lbl.setForeground(table.getSelectionForeground());
        } else {
            lbl.setBackground(table.getBackground());
            lbl.setForeground(table.getForeground());
        }

        // Exact, case-sensitive comparison with the translated text; the translation for id 724
        // and any other text fall through to the grey icon.
        if (text.equals(input)) {
            lbl.setIcon(ok);
        } else {
            lbl.setIcon(empty);
        }

        return lbl;
    }

}
