/*
 * Draws each entry of the payment-status filter dropdown as a label with a coloured circle icon.
 * The icon is chosen by matching the entry text against the translated status labels kept in
 * InvoiceFilter. One JLabel is reused for every cell, so each call sets its text, opacity and, for
 * non-empty text, colours and icon before returning it. An empty or non-string value shows the
 * search icon instead of a circle.
 */
package dordeto.ui2;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import dordeto.Controller;

// Klasse zum darstellen des Suchfilters nach Zahlungsstatus im InvoiceList
public final class InvoiceStatusListRenderer implements ListCellRenderer{

    /**
     * The same instance is returned for every cell, so any property a call does not set keeps
     * whatever the previous call left.
     */
    private JLabel label;
    private ImageIcon whiteIcon;
    private ImageIcon searchIcon;
    private ImageIcon yellowIcon;
    private ImageIcon greenIcon;
    private ImageIcon greyIcon;
    private ImageIcon redIcon;

    public InvoiceStatusListRenderer(Controller app){
        super();
        this.label = new JLabel();
        // Each renderer loads its own copies of the icons from the classpath root, once, in the
        // constructor.
        this.whiteIcon = new ImageIcon(this.getClass().getResource("/circle_white20-14.png"));
        this.searchIcon = new ImageIcon(this.getClass().getResource("/zoom5.png"));
        this.yellowIcon = new ImageIcon(this.getClass().getResource("/circle_yellow20-14.png"));
        this.greenIcon = new ImageIcon(this.getClass().getResource("/circle_green20-14.png"));
        this.greyIcon = new ImageIcon(this.getClass().getResource("/circle_grey20-14.png"));
        this.redIcon = new ImageIcon(this.getClass().getResource("/circle_red20-14.png"));
        this.label.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        this.label.setOpaque(false);

    }

    // renders a payment status entry in the dropdown of the status filter
    public final Component getListCellRendererComponent(
            final JList list,
            final Object value,
            final int index,
            final boolean isSelected,
            final boolean cellHasFocus){

        String text = "";
        if (value instanceof String){
            text = (String)value;
        }

        this.label.setText(text);
        this.label.setOpaque(true);

        // Empty text, whether from a non-string value or an empty string, gets the search icon.
        // The colour branch is skipped, so the colours set by the previous call remain.
        if (text.isEmpty()){
            this.label.setIcon(this.searchIcon);

        }

        else{

            // Selected entries use the list's selection background but keep its normal foreground
            // colour.
            if (isSelected){
                this.label.setBackground(list.getSelectionBackground());
                this.label.setForeground(list.getForeground());
            }
            else{
                this.label.setBackground(list.getBackground());
                this.label.setForeground(list.getForeground());
            }

            // The first matching label wins, and the cancelled and exchange labels share the grey
            // icon. Text that matches none of the labels keeps the icon from the previous call.
            if (text.equals(InvoiceFilter.statusAll)){
                this.label.setIcon(this.whiteIcon);
            }
            else if (text.equals(InvoiceFilter.statusOpen)){
                this.label.setIcon(this.yellowIcon);
            }
            else if (text.equals(InvoiceFilter.statusPaid)){
                this.label.setIcon(this.greenIcon);
            }
            else if (text.equals(InvoiceFilter.statusCancelled)){
                this.label.setIcon(this.greyIcon);
            }
            else if (text.equals(InvoiceFilter.statusExchange)){
                this.label.setIcon(this.greyIcon);
            }
            else if (text.equals(InvoiceFilter.statusOverdue)){
                this.label.setIcon(this.redIcon);
            }
        }

        return this.label;
    }
}
