/*
 * Button handler that exports the panel's income table to CSV through InvoiceHtmlBuilder. It reads
 * the controller and the table from the panel's package-visible fields each time it is clicked.
 */
package dordeto.report;

import dordeto.InvoiceHtmlBuilder;

final class IncomeCsvListener implements java.awt.event.ActionListener {
    
    private IncomeExpensePanel panel;

    IncomeCsvListener(IncomeExpensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // the header text is built but not passed to the export
        String headTxt = panel.controller.translateId(547) + " " + InvoiceHtmlBuilder.formatToday(panel.controller);
        InvoiceHtmlBuilder.exportTableToCsv(panel.controller, panel.incomeTable);
    }
}
