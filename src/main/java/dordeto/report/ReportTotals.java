/*
 * Counts and net, VAT and gross sums for the invoices and expenses of one statement, plus their
 * differences. ReportTableBuilder.populateTable creates a fresh instance per call and fills it
 * through the setters. Each amount is a default-constructed TmBetrag until populateTable replaces
 * it with the result of plus or minus. Getters return the held amounts directly.
 */
package dordeto.report;

import dordeto.dto.TmBetrag;

/**
 * Summen für den Kontenauszug
 */
public final class ReportTotals {
    /**
     * Raised once per invoice row, adding that invoice's net, VAT and gross amounts.
     */
    private int invoiceCount = 0;
    private TmBetrag invoiceNet   = new TmBetrag();
    private TmBetrag invoiceVat   = new TmBetrag();
    private TmBetrag invoiceGross = new TmBetrag();

    /**
     * Raised once per expense row, using the expense's own positive gross, not the negated value
     * shown in the table.
     */
    private int expenseCount = 0;
    private TmBetrag expenseNet   = new TmBetrag();
    private TmBetrag expenseVat   = new TmBetrag();
    private TmBetrag expenseGross = new TmBetrag();

    /**
     * Set to the number of accepted entries. It can exceed invoiceCount plus expenseCount when an
     * entry is of neither type.
     */
    private int totalCount = 0;
    /**
     * Invoice sum minus expense sum for each amount, set after all rows are built and without the
     * start balance.
     */
    private TmBetrag balanceNet   = new TmBetrag();
    private TmBetrag balanceVat   = new TmBetrag();
    private TmBetrag balanceGross = new TmBetrag();

    public final int getExpenseCount() { return expenseCount; }
    public final void setExpenseCount(int expenseCount) { this.expenseCount = expenseCount; }
    public final TmBetrag getExpenseGross() { return expenseGross; }
    public final void setExpenseGross(TmBetrag expenseGross) { this.expenseGross = expenseGross; }
    public final TmBetrag getExpenseVat() { return expenseVat; }
    public final void setExpenseVat(TmBetrag expenseVat) { this.expenseVat = expenseVat; }
    public final TmBetrag getExpenseNet() { return expenseNet; }
    public final void setExpenseNet(TmBetrag expenseNet) { this.expenseNet = expenseNet; }
    public final int getTotalCount() { return totalCount; }
    public final void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public final TmBetrag getBalanceGross() { return balanceGross; }
    public final void setBalanceGross(TmBetrag balanceGross) { this.balanceGross = balanceGross; }
    public final TmBetrag getBalanceVat() { return balanceVat; }
    public final void setBalanceVat(TmBetrag balanceVat) { this.balanceVat = balanceVat; }
    public final TmBetrag getBalanceNet() { return balanceNet; }
    public final void setBalanceNet(TmBetrag balanceNet) { this.balanceNet = balanceNet; }
    public final int getInvoiceCount() { return invoiceCount; }
    public final void setInvoiceCount(int invoiceCount) { this.invoiceCount = invoiceCount; }
    public final TmBetrag getInvoiceGross() { return invoiceGross; }
    public final void setInvoiceGross(TmBetrag invoiceGross) { this.invoiceGross = invoiceGross; }
    public final TmBetrag getInvoiceVat() { return invoiceVat; }
    public final void setInvoiceVat(TmBetrag invoiceVat) { this.invoiceVat = invoiceVat; }
    public final TmBetrag getInvoiceNet() { return invoiceNet; }
    public final void setInvoiceNet(TmBetrag invoiceNet) { this.invoiceNet = invoiceNet; }

}
