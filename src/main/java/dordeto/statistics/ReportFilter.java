package dordeto.statistics;

import java.util.Date;

import dordeto.dto.TmBetrag;

/**
 * Filter settings used when building the statistics report table.
 *
 */
public final class ReportFilter
{

	/**
	 * The starting balance; the report's running total begins from a clone of it.
	 */
	private TmBetrag		betrag		= new TmBetrag ();
	/**
	 * Both dates default to the moment of construction, so an unchanged filter covers only entries
	 * dated at that instant.
	 */
	private Date			startDate	= new Date ();
	private Date			endDate		= new Date ();
	/**
	 * Null means no account filter; any other value must equal the entry's account exactly.
	 */
	private String			geldkonto	= null;

	/**
	 * When true, invoices without a paid date are dropped and unpaid invoices are dropped too.
	 */
	private boolean paidOnly = true;

	/**
	 * @return the betrag
	 */
	public final TmBetrag getBetrag ()
	{
		return betrag;
	}

	// **********************************
	// ACCESSORS
	// **********************************

	/**
	 * @return the startDate
	 */
	public final Date getStartDate ()
	{
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public final void setStartDate (final Date startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public final Date getEndDate ()
	{
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public final void setEndDate (final Date endDate)
	{
		this.endDate = endDate;
	}

	/**
	 * @param betrag
	 *            the betrag to set
	 */
	public final void setBetrag (final TmBetrag betrag)
	{
		this.betrag = betrag;
	}

	/**
	 * @return the geldkonto
	 */
	public final String getGeldkonto ()
	{
		return geldkonto;
	}

	/**
	 * @param geldkonto
	 *            the geldkonto to set
	 */
	public final void setGeldkonto (final String geldkonto)
	{
		this.geldkonto = geldkonto;
	}


	public final boolean isPaidOnly ()
	{
		return this.paidOnly;
	}

	public final void setPaidOnly (final boolean paidOnly)
	{
		this.paidOnly = paidOnly;
	}
}
