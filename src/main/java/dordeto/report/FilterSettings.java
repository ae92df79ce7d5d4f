/*
 * Mutable holder of the criteria InvoiceTableBuilder applies: an inclusive date range,
 * case-insensitive substring filters on customer and position fields, and a paid-only switch.
 */
package dordeto.report;

import java.util.Date;

public final class FilterSettings {
   /**
    * Each bound reads the clock separately at construction, so until set the end is equal to or
    * just after the start.
    */
   private Date startDate = new Date();
   private Date endDate = new Date();
   /**
    * An empty string means no filter on that field; it must not be null, since InvoiceTableBuilder
    * calls isEmpty on it.
    */
   private String customerNumber = "";
   private String customerName = "";
   private String kennung = "";
   private String articleName = "";
   /**
    * When true, only invoices whose payment status equals "bezahlt", ignoring case, pass.
    */
   private boolean paidOnly = false;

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

   public final void setCustomerNumber(String customerNumber) {
      this.customerNumber = customerNumber;
   }

   public final String getCustomerName() {
      return customerName;
   }

   public final void setCustomerName(String customerName) {
      this.customerName = customerName;
   }

   public final String getKennung() {
      return kennung;
   }

   public final void setKennung(String kennung) {
      this.kennung = kennung;
   }

   public final String getArticleName() {
      return articleName;
   }

   public final void setArticleName(String articleName) {
      this.articleName = articleName;
   }

   public final boolean isPaidOnly() {
      return paidOnly;
   }

   public final void setPaidOnly(boolean paidOnly) {
      this.paidOnly = paidOnly;
   }
}
