/*
 * Button listener that writes the owning panel's income table to CSV through InvoiceHtmlBuilder,
 * using that panel's controller.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.InvoiceHtmlBuilder;

final class CsvExportListener
implements ActionListener
{

	private IncomeExpensePanel2 owner;

	CsvExportListener(IncomeExpensePanel2 invoiceExpensePanel)
	{
		this.owner = invoiceExpensePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		String subject;

		subject =
		this.owner.controller.translateId(547) + " "
			+ InvoiceHtmlBuilder.formatToday(this.owner.controller);

		// The table is read when the button is clicked, so the export holds whatever rows the
		// income model has at that moment.
		InvoiceHtmlBuilder.exportTableToCsv(
			owner.controller,
			this.owner.incomeTable
			);
	}
}
