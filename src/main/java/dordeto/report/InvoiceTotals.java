/*
 * Running totals filled by InvoiceTableBuilder.populateTable: sumTotal adds each matching
 * position's stored sum as-is, vatTotal its computed tax and grossTotal its computed gross.
 */
package dordeto.report;

import dordeto.dto.TmBetrag;

public final class InvoiceTotals {
   /**
    * Each starts as a new TmBetrag, so a result with no matching positions returns these initial
    * values.
    */
   private TmBetrag sumTotal = new TmBetrag();
   private TmBetrag vatTotal = new TmBetrag();
   private TmBetrag grossTotal = new TmBetrag();

   public final TmBetrag getGrossTotal() {
      return this.grossTotal;
   }

   public final void setGrossTotal(TmBetrag grossTotal) {
      this.grossTotal = grossTotal;
   }

   public final TmBetrag getVatTotal() {
      return this.vatTotal;
   }

   public final void setVatTotal(TmBetrag vatTotal) {
      this.vatTotal = vatTotal;
   }

   public final TmBetrag getSumTotal() {
      return this.sumTotal;
   }

   public final void setSumTotal(TmBetrag sumTotal) {
      this.sumTotal = sumTotal;
   }

}
