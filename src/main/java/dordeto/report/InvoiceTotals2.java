/*
 * Holds the net, tax and gross totals that InvoiceTableBuilder2.fillTable accumulates over the
 * rows it adds. Each starts as a new TmBetrag, and the setters replace the whole value.
 */
package dordeto.report;

import dordeto.dto.TmBetrag;

public final class InvoiceTotals2 {
   private TmBetrag sumNetto = new TmBetrag();
   private TmBetrag sumUst = new TmBetrag();
   private TmBetrag sumBrutto = new TmBetrag();

   public final TmBetrag getSumBrutto() {
      return this.sumBrutto;
   }

   public final void setSumBrutto(TmBetrag sumBrutto) {
      this.sumBrutto = sumBrutto;
   }

   public final TmBetrag getSumUst() {
      return this.sumUst;
   }

   public final void setSumUst(TmBetrag sumUst) {
      this.sumUst = sumUst;
   }

   public final TmBetrag getSumNetto() {
      return this.sumNetto;
   }

   public final void setSumNetto(TmBetrag sumNetto) {
      this.sumNetto = sumNetto;
   }
}
