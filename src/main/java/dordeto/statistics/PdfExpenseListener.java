/*
 * Opens an ExportDialog in PDF mode for the panel's expense table, titled with the expense
 * border's text, with the panel as busy-state handler.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.fromTemplate.ExportDialog;

final class PdfExpenseListener implements ActionListener {
	private MonthlyTablesPanel owner;
	PdfExpenseListener(final MonthlyTablesPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		final ExportDialog exp = new ExportDialog(owner.translator, owner.expenseTable, owner.translator.translateId(157), owner);
		exp.showForPdf();
	}
}
