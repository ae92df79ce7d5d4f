/*
 * Holds three running amounts, net, tax and gross, each starting as a fresh TmBetrag.
 * InvoiceSummaryBuilder.fillTable replaces them through the setters with the results of plus and
 * then returns this object.
 */
package dordeto.statistics;

import dordeto.dto.TmBetrag;

public final class SummaryTotals
{

    public SummaryTotals()
    {
        netto = new TmBetrag();
        ust = new TmBetrag();
        brutto = new TmBetrag();
    }

    public final TmBetrag getBrutto()
    {
        return brutto;
    }

    public final void setBrutto(TmBetrag brutto)
    {
        this.brutto = brutto;
    }

    public final TmBetrag getUst()
    {
        return ust;
    }

    public final void setUst(TmBetrag ust)
    {
        this.ust = ust;
    }

    public final TmBetrag getNetto()
    {
        return netto;
    }

    public final void setNetto(TmBetrag netto)
    {
        this.netto = netto;
    }

    private TmBetrag netto;
    private TmBetrag ust;
    private TmBetrag brutto;
}
