/*
 * Renders the status column of the invoice table as a label with a coloured circle icon. The cell
 * text is matched against status labels that are translated on every call, using the same ids
 * InvoiceTableModel uses to produce that text. Unlike the dropdown renderer, it does not read the
 * static labels in InvoiceFilter and has no icon for the 'all' label. One JLabel is reused for
 * every cell.
 */
package dordeto.ui2;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import dordeto.Controller;

public final class InvoiceStatusTableRenderer extends DefaultTableCellRenderer{

    private Controller app;
    private JLabel label;
    private ImageIcon searchIcon;
    private ImageIcon yellowIcon;
    private ImageIcon greenIcon;
    private ImageIcon greyIcon;
    private ImageIcon redIcon;

    public InvoiceStatusTableRenderer(Controller app){
        super();
        this.app = app;
        // Returns this separate JLabel instead of the inherited DefaultTableCellRenderer
        // component, and the same instance serves every cell.
        this.label = new JLabel();
        this.searchIcon = new ImageIcon(this.getClass().getResource("/zoom5.png"));
        this.yellowIcon = new ImageIcon(this.getClass().getResource("/circle_yellow20-14.png"));
        this.greenIcon = new ImageIcon(this.getClass().getResource("/circle_green20-14.png"));
        this.greyIcon = new ImageIcon(this.getClass().getResource("/circle_grey20-14.png"));
        this.redIcon = new ImageIcon(this.getClass().getResource("/circle_red20-14.png"));
        this.label.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));

    }

    public final Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int rowIndex,
            final int colIndex){

        // The labels are looked up on each call, so they equal the strings InvoiceTableModel
        // returns for column 4 from translateId with the same ids.
        String statusOffen = this.app.translateId(304);
        String statusBezahlt = this.app.translateId(167);
        String statusStorniert = this.app.translateId(169);
        String statusUmtausch= this.app.translateId(170);
        String statusUeberfaellig= this.app.translateId(171);


        String text = "";
        if (value instanceof String){
            text = (String)value;
        }

        this.label.setText(text);
        this.label.setOpaque(true);

        // An empty cell shows the search icon and keeps the colours from the previous call. One
        // example is an invoice whose stored status is none of the four known values.
        if (text.isEmpty()){
            this.label.setIcon(this.searchIcon);
        }

        else{

            // Unlike the list renderer, selection here switches the foreground to the table's
            // selection foreground as well.
            if (isSelected){
                this.label.setBackground(table.getSelectionBackground());
                this.label.setForeground(table.getSelectionForeground());
            }
            else{
                this.label.setBackground(table.getBackground());
                this.label.setForeground(table.getForeground());
            }

            if (text.equals(statusOffen)){
                this.label.setIcon(this.yellowIcon);
            }
            else if (text.equals(statusBezahlt)){
                this.label.setIcon(this.greenIcon);
            }
            else if (text.equals(statusStorniert)){
                this.label.setIcon(this.greyIcon);
            }
            else if (text.equals(statusUmtausch)){
                this.label.setIcon(this.greyIcon);
            }
            else if (text.equals(statusUeberfaellig)){
                this.label.setIcon(this.redIcon);
            }
        }

        return this.label;
    }


}
