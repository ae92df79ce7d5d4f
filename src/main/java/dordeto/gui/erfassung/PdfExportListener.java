/*
 * Sends the entry table, rendered by the panel's buildExportHtml, to PdfReport.print with the
 * title Rechnungserstellung. Any exception during printing is caught and shown in a modal error
 * dialog built from two translated texts, so the panel keeps running.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

import dordeto.fromTemplate.PdfReport;

/**
 * Listener, der die exportierte Tabelle der Erfassungseinträge ausdruckt.
 */
final class PdfExportListener implements ActionListener {

    PdfExportListener(InvoicePanel p_panel) {
        this.panel = p_panel;
    }

    private InvoicePanel panel;

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        String l_html = this.panel.buildExportHtml();
        try {
            PdfReport.print(l_html, "Rechnungserstellung");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this.panel, this.panel.context.translateId(403),
                    this.panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }
}
