/*
 * Handles the income CSV button of MonthlyTablesPanel: each action hands the panel's controller
 * and income table to InvoiceHtmlBuilder.exportTableToCsv.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.InvoiceHtmlBuilder;

final class CsvIncomeListener implements ActionListener {
	private MonthlyTablesPanel owner;
	CsvIncomeListener(final MonthlyTablesPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {	
		final String caption = owner.translator.translateId(547) + " " + InvoiceHtmlBuilder.formatToday(owner.translator);
		InvoiceHtmlBuilder.exportTableToCsv(owner.translator, owner.incomeTable);
	}
}
