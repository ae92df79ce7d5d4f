/*
 * Holds the net, tax and gross sums that InvoiceTableBuilder.fillTable builds up row by row and
 * returns to its caller.
 */
package dordeto.statistics;

import dordeto.dto.TmBetrag;

public final class InvoiceTotals {
    /**
     * Each sum starts as a new default TmBetrag, which is its value when no row matched.
     */
    private TmBetrag netTotal = new TmBetrag();
    private TmBetrag taxTotal = new TmBetrag();
    private TmBetrag grossTotal = new TmBetrag();

    public final TmBetrag getGrossTotal() {
        return grossTotal;
    }

    public final void setGrossTotal(TmBetrag grossTotal) {
        this.grossTotal = grossTotal;
    }

    public final TmBetrag getTaxTotal() {
        return taxTotal;
    }

    public final void setTaxTotal(TmBetrag taxTotal) {
        this.taxTotal = taxTotal;
    }

    public final TmBetrag getNetTotal() {
        return netTotal;
    }

    public final void setNetTotal(TmBetrag netTotal) {
        this.netTotal = netTotal;
    }
}
