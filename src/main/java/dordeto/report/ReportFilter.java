/*
 * Mutable holder of the criteria that ReportTableBuilder reads on each populateTable call: the
 * start balance, an inclusive date range, an optional account and whether unpaid invoices are
 * dropped. Getters return the held objects themselves, not copies.
 */
package dordeto.report;

import java.util.Date;

import dordeto.dto.TmBetrag;

/**
 * Kriterien für den Kontenauszug: Zeitraum, Anfangsbestand und Konto
 */
public final class ReportFilter {
	private TmBetrag amount 	  = new TmBetrag();
	/**
	 * Both range dates default to the moment the filter was built.
	 */
	private Date     fromDate 	  = new Date();
	private Date     toDate 	  = new Date();
	/**
	 * Null means entries from any account are kept.
	 */
	private String   account      = null;
	/**
	 * True drops unpaid invoices and invoices without a paid date.
	 */
	private boolean  excludeUnpaid = true;

	/**
	 * Anfangsbestand, mit dem die laufende Summe beginnt
	 */
	public final TmBetrag getAmount() { return amount; }

	public final Date getFromDate() { return fromDate; }
	public final void setFromDate(Date fromDate) { this.fromDate = fromDate; }
  	public final Date getToDate() { return toDate; }
	public final void setToDate(Date toDate) { this.toDate = toDate; }
	public final void setAmount(TmBetrag amount) { this.amount = amount; }
	public final String getAccount() { return account; }
	public final void setAccount(String account) { this.account = account; }

	public final boolean isExcludeUnpaid() { return excludeUnpaid; }
	public final void setExcludeUnpaid(boolean excludeUnpaid) { this.excludeUnpaid = excludeUnpaid; }
}
