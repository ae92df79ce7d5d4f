/*
 * Exports the entry table, with its current filter applied, as CSV by handing the controller and
 * the table to InvoiceHtmlBuilder.exportTableToCsv. The export button of InvoicePanel triggers it.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JTable;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

/**
 * Exportiert die Tabelle der Erfassungseinträge.
 */
final class ExportTableListener implements ActionListener {

    ExportTableListener(InvoicePanel p_panel) {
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
        Controller context = this.panel.context;
        JTable l_table = this.panel.entryTable;
        String l_title = "Export " + InvoiceHtmlBuilder.formatToday(this.panel.context);
        InvoiceHtmlBuilder.exportTableToCsv(context, l_table);
    }
}
