/*
 * Button handler that opens an ExportDialog for printing the panel's income table. The dialog is
 * titled with translated text id 547 and also receives the panel as its last argument.
 */
package dordeto.report;

import dordeto.fromTemplate.ExportDialog;

final class IncomePrintListener implements java.awt.event.ActionListener {
    
    private IncomeExpensePanel panel;

    IncomePrintListener(IncomeExpensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        ExportDialog d = new ExportDialog(panel.controller, panel.incomeTable, panel.controller.translateId(547), panel);
        d.showForPrint();
    }
}
