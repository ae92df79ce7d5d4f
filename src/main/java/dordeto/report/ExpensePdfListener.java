/*
 * Button handler that opens an ExportDialog for PDF output of the panel's expense table. The
 * dialog is titled with translated text id 157 and also receives the panel as its last argument.
 */
package dordeto.report;

import dordeto.fromTemplate.ExportDialog;

final class ExpensePdfListener implements java.awt.event.ActionListener {
    
    private IncomeExpensePanel panel;

    ExpensePdfListener(IncomeExpensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        ExportDialog d = new ExportDialog(panel.controller, panel.expenseTable, panel.controller.translateId(157), panel);
        d.showForPdf();
    }
}
