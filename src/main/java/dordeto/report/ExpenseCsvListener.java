/*
 * Button handler that exports the panel's expense table to CSV through InvoiceHtmlBuilder. It
 * reads the controller and the table from the panel's package-visible fields each time it is
 * clicked.
 */
package dordeto.report;

import dordeto.InvoiceHtmlBuilder;

final class ExpenseCsvListener implements java.awt.event.ActionListener {
    
    private IncomeExpensePanel panel;

    ExpenseCsvListener(IncomeExpensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // the header text is built but not passed to the export
        String headTxt = panel.controller.translateId(157) + " " + InvoiceHtmlBuilder.formatToday(panel.controller);
        InvoiceHtmlBuilder.exportTableToCsv(panel.controller, panel.expenseTable);
    }
}
