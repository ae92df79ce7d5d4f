/*
 * Fills the entry dialog's weekday field from its date field whenever the date text changes. The
 * text is parsed with the application-aware date parser and formatted back as a weekday.
 */
package dordeto.gui.erfassung;

import java.util.Date;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import dordeto.InvoiceHtmlBuilder;
import dordeto.ui.InvoiceHelper;

final class ReportDateListener implements DocumentListener {
	
	private ErfassungDialog ed;
	
	ReportDateListener(ErfassungDialog ed) {
		this.ed = ed;
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		updateDate();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		updateDate();
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		updateDate();
	}
	
	private void updateDate() {
		if(ed.initialized) {
			Date inputDate = InvoiceHelper.parseLocalizedDate(ed.app, ed.dateField.getText());
			// A partly typed or invalid date leaves the previous weekday shown rather than
			// clearing it.
			if(inputDate != null) {
				ed.weekdayField.setText(InvoiceHtmlBuilder.formatWeekday(ed.app, inputDate));
			}
		}
	}
}
