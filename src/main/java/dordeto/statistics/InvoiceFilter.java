/*
 * Holds the criteria that InvoiceTableBuilder applies: a date range, customer number and name,
 * position Kennung and name, and a paid-only flag. The builder keeps a reference to this object,
 * so values set here take effect on its next fillTable call.
 */
package dordeto.statistics;

import java.util.Date;

public final class InvoiceFilter {
    /**
     * Both bounds default to the moment of construction, so until they are set the range admits
     * only invoices dated at exactly that instant.
     */
    private Date dateFrom = new Date();
    private Date dateTo = new Date();
    /**
     * An empty text criterion disables that check; a non-empty one must appear as a
     * case-insensitive substring of the matching invoice or position field.
     */
    private String customerNumber = "";
    private String customerName = "";
    private String positionKennung = "";
    private String positionName = "";
    /**
     * When true, only invoices whose payment status equals "bezahlt", ignoring case, pass.
     */
    private boolean paidOnly = false;

    public final Date getDateFrom() {
        return this.dateFrom;
    }

    public final void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public final Date getDateTo() {
        return this.dateTo;
    }

    public final void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public final String getCustomerNumber() {
        return this.customerNumber;
    }

    public final void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public final String getPositionKennung() {
        return this.positionKennung;
    }

    public final void setPositionKennung(String positionKennung) {
        this.positionKennung = positionKennung;
    }

    public final String getPositionName() {
        return this.positionName;
    }

    public final void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public final boolean getPaidOnly() {
        return this.paidOnly;
    }

    public final void setPaidOnly(boolean onlyPaid) {
        this.paidOnly = onlyPaid;
    }

}
