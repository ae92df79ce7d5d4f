/*
 * Print-button listener for the income table: each click builds a new ExportDialog over the
 * owner's incomeTable, titled with the income border's translated text id 547, and shows its print
 * view.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.fromTemplate.ExportDialog;

final class PrintListener3
implements ActionListener
{

	private IncomeExpensePanel2 owner;

	PrintListener3(IncomeExpensePanel2 invoiceExpensePanel)
	{
		this.owner = invoiceExpensePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		ExportDialog dlg;

		dlg = new ExportDialog(this.owner.controller, this.owner.incomeTable, this.owner.controller.translateId(547), owner);
		dlg.showForPrint();
	}
}
