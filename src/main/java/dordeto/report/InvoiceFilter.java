/*
 * Holds the criteria for one report run: a date range, four text filters and a paid-only flag.
 * InvoiceTableBuilder2 reads them through the getters on each fillTable call.
 */
package dordeto.report;

import java.util.Date;

public final class InvoiceFilter {
   /**
    * Both bounds default to the time of construction, so a filter whose dates are never set covers
    * only that instant.
    */
   private Date fromDate = new Date();
   private Date toDate = new Date();
   /**
    * An empty string means no restriction, because the builder skips a text filter whose value is
    * empty. Any other value is matched case-insensitively as a substring.
    */
   private String customerNumberFilter = "";
   private String customerNameFilter = "";
   private String kennungFilter = "";
   private String positionNameFilter = "";
   /**
    * When true, an invoice passes only if its payment status equals "bezahlt", ignoring case.
    */
   private boolean paidOnly = false;

   public final Date getFromDate() {
      return this.fromDate;
   }

   public final void setFromDate(Date fromDate) {
      this.fromDate = fromDate;
   }

   public final Date getToDate() {
      return this.toDate;
   }

   public final void setToDate(Date toDate) {
      this.toDate = toDate;
   }

   public final String getCustomerNumberFilter() {
      return this.customerNumberFilter;
   }

   public final void setCustomerNumberFilter(String customerNumberFilter) {
      this.customerNumberFilter = customerNumberFilter;
   }

   public final String getCustomerNameFilter() {
      return this.customerNameFilter;
   }

   public final void setCustomerNameFilter(String customerNameFilter) {
      this.customerNameFilter = customerNameFilter;
   }

   public final String getKennungFilter() {
      return this.kennungFilter;
   }

   public final void setKennungFilter(String kennungFilter) {
      this.kennungFilter = kennungFilter;
   }

   public final String getPositionNameFilter() {
      return this.positionNameFilter;
   }

   public final void setPositionNameFilter(String positionNameFilter) {
      this.positionNameFilter = positionNameFilter;
   }

   public final boolean getPaidOnly() {
      return this.paidOnly;
   }

   public final void setPaidOnly(boolean paidOnly) {
      this.paidOnly = paidOnly;
   }
}
