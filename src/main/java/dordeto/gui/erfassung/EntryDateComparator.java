/*
 * Orders time entries by their parsed date, so lists of entries can be sorted chronologically.
 */
package dordeto.gui.erfassung;

import java.util.Comparator;
import java.util.Date;

import dordeto.dto.ze.ZeErfassungDto;
import dordeto.ui.InvoiceHelper;

/**
 * Sorts entries by their date; an unparsable date counts as the current time.
 */
final class EntryDateComparator implements Comparator {

	EntryDateComparator(ZeiterfassungPanel zeiterfassungPanel) {
		
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		ZeErfassungDto sr1 = (ZeErfassungDto)o1;
		ZeErfassungDto sr2 = (ZeErfassungDto)o2;
		Date d1 = InvoiceHelper.parseDate(sr1.getDatum());
		// Falling back to now places such an entry after every entry dated earlier and before any
		// dated in the future.
		if(d1 == null) {
			d1 = new Date();
		}
		Date d2 = InvoiceHelper.parseDate(sr2.getDatum());
		if(d2 == null) {
			d2 = new Date();
		}
		return d1.compareTo(d2);
	}
}
