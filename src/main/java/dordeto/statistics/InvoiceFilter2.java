/*
 * Mutable holder for the selection criteria of the invoice report: a start date, an end date, four
 * text restrictions (customer number, customer name, identifier, position) and a paid-only flag.
 * InvoiceReportPanel.reload refills one instance through the setters before each load and passes
 * it to InvoiceSummaryBuilder. Text fields start as empty strings, the flag as false and both
 * dates as the moment the filter was created.
 */
package dordeto.statistics;

import java.util.Date;

/**
 * Auswahlkriterien fuer die Rechnungsauswertung
 * 
 *
 */
public final class InvoiceFilter2 {

	/** Startdatum */
	private Date startDate = new Date();
	/** Enddatum */
	private Date endDate = new Date();
	/** Mit dieser Kundennummer einschraenken */
	private String customerNumber = "";
	/** Mit diesem Kundennamen einschraenken */
	private String customer = "";
	/** Mit dieser Rechnungs-Kennung einschraenken */
	private String identifier = "";
	/** Mit dieser Rechnungsposition einschraenken */
	private String position = "";
	/** Nur bezahlte Rechnungen */
	private boolean paidOnly = false;
	/**
	 * Returns the stored Date reference itself, so changing that object later also changes the
	 * date this filter holds.
	 */
	public final Date getStartDate() {
		return startDate;
	}

	public final void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public final Date getEndDate() {
		return endDate;
	}

	public final void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public final String getCustomerNumber() {
		return customerNumber;
	}
	public final void setCustomerNumber( final String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public final String getCustomer() {
		return customer;
	}

	public final void setCustomer(String customer) {
		this.customer = customer;
	}

	public final String getIdentifier() {
		return identifier;
	}

	public final void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public final String getPosition() {
		return position;
	}

	public final void setPosition(String position) {
		this.position = position;
	}

	public final boolean isPaidOnly() {
		return paidOnly;
	}

	public final void setPaidOnly(boolean paidOnly) {
		this.paidOnly = paidOnly;
	}
}
