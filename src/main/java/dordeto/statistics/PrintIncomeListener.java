/*
 * Opens an ExportDialog in print mode for the panel's income table, titled with the income
 * border's text, with the panel as busy-state handler.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.fromTemplate.ExportDialog;

final class PrintIncomeListener implements ActionListener {
	private MonthlyTablesPanel owner;
	PrintIncomeListener(final MonthlyTablesPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		final ExportDialog exp = new ExportDialog(owner.translator, owner.incomeTable, owner.translator.translateId(547), owner);
		exp.showForPrint();
	}
}
