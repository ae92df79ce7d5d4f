package dordeto.statistics;

import dordeto.dto.TmBetrag;

/**
 * Summary totals for report tables.
 *
 */
public final class ReportTotals
{

	/**
	 * Every amount starts at a fresh TmBetrag, so the builder's plus calls always have a value to
	 * work on.
	 */
	private int invoiceCount = 0;
	private TmBetrag invoiceNet = new TmBetrag();
	private TmBetrag invoiceVat = new TmBetrag();
	private TmBetrag invoiceGross = new TmBetrag();

	private int expenseCount = 0;
	private TmBetrag expenseNet = new TmBetrag();
	private TmBetrag expenseVat = new TmBetrag();
	private TmBetrag expenseGross = new TmBetrag();

	/**
	 * Number of filtered entries, excluding the opening and closing rows.
	 */
	private int rowCount = 0;
	/**
	 * The three totals are invoice sums minus expense sums and are only set by the builder at the
	 * end of a run.
	 */
	private TmBetrag netTotal = new TmBetrag();
	private TmBetrag vatTotal = new TmBetrag();
	private TmBetrag grossTotal = new TmBetrag();

	/**
	 * @return the expenseCount
	 */
	public final int getExpenseCount ()
	{
		return expenseCount;
	}

	/**
	 * @param expenseCount
	 *            the expenseCount to set
	 */
	public final void setExpenseCount (final int expenseCount)
	{
		this.expenseCount = expenseCount;
	}

	/**
	 * @return the expenseGross
	 */
	public final TmBetrag getExpenseGross ()
	{
		return expenseGross;
	}

	/**
	 * @param expenseGross
	 *            the expenseGross to set
	 */
	public final void setExpenseGross (final TmBetrag expenseGross)
	{
		// The builder replaces each amount with the result of plus, so totals are stored and not
		// mutated in place.
		this.expenseGross = expenseGross;
	}

	/**
	 * @return the expenseVat
	 */
	public final TmBetrag getExpenseVat ()
	{
		return expenseVat;
	}

	/**
	 * @param expenseVat
	 *            the expenseVat to set
	 */
	public final void setExpenseVat (final TmBetrag expenseVat)
	{
		this.expenseVat = expenseVat;
	}

	/**
	 * @return the expenseNet
	 */
	public final TmBetrag getExpenseNet ()
	{
		return expenseNet;
	}

	/**
	 * @param expenseNet
	 *            the expenseNet to set
	 */
	public final void setExpenseNet (final TmBetrag expenseNet)
	{
		this.expenseNet = expenseNet;
	}

	/**
	 * @param rowCount
	 *            the rowCount to set
	 */
	public final void setRowCount (final int rowCount)
	{
		this.rowCount = rowCount;
	}

	/**
	 * @param invoiceCount
	 *            the invoiceCount to set
	 */
	public final void setInvoiceCount (final int invoiceCount)
	{
		this.invoiceCount = invoiceCount;
	}

	/**
	 * @return the grossTotal
	 */
	public final TmBetrag getGrossTotal ()
	{
		return grossTotal;
	}

	/**
	 * @param grossTotal
	 *            the grossTotal to set
	 */
	public final void setGrossTotal (final TmBetrag grossTotal)
	{
		this.grossTotal = grossTotal;
	}

	/**
	 * @return the invoiceGross
	 */
	public final TmBetrag getInvoiceGross ()
	{
		return invoiceGross;
	}

	/**
	 * @param invoiceGross
	 *            the invoiceGross to set
	 */
	public final void setInvoiceGross (final TmBetrag invoiceGross)
	{
		this.invoiceGross = invoiceGross;
	}

	/**
	 * @return the vatTotal
	 */
	public final TmBetrag getVatTotal ()
	{
		return vatTotal;
	}

	/**
	 * @param vatTotal
	 *            the vatTotal to set
	 */
	public final void setVatTotal (final TmBetrag vatTotal)
	{
		this.vatTotal = vatTotal;
	}

	/**
	 * @return the netTotal
	 */
	public final TmBetrag getNetTotal ()
	{
		return netTotal;
	}

	/**
	 * @param invoiceVat
	 *            the invoiceVat to set
	 */
	public final void setInvoiceVat (final TmBetrag invoiceVat)
	{
		this.invoiceVat = invoiceVat;
	}

	/**
	 * @return the invoiceCount
	 */
	public final int getInvoiceCount ()
	{
		return invoiceCount;
	}

	/**
	 * @param invoiceNet
	 *            the invoiceNet to set
	 */
	public final void setInvoiceNet (final TmBetrag invoiceNet)
	{
		this.invoiceNet = invoiceNet;
	}

	/**
	 * @return the invoiceVat
	 */
	public final TmBetrag getInvoiceVat ()
	{
		return invoiceVat;
	}

	/**
	 * @return the invoiceNet
	 */
	public final TmBetrag getInvoiceNet ()
	{
		return invoiceNet;
	}

	/**
	 * @param netTotal
	 *            the netTotal to set
	 */
	public final void setNetTotal (final TmBetrag netTotal)
	{
		this.netTotal = netTotal;
	}

	/**
	 * @return the rowCount
	 */
	public final int getRowCount ()
	{
		return this.rowCount;
	}

}
