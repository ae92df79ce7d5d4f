package dordeto.ui.account.editor.calc;

/**
 * Output of TaxCalculation.calculate(), in cents for the pay period; all fields default to 0 if a
 * step fails.
 */
public final class TaxResult
{
	public long lohnsteuer;
	public long solidaritaetszuschlag;
	/** Base of the church tax; the rate is applied by the caller. */
	public long kirchensteuerBasis;
	public long solzBetrag;
	public long minderung;
	public long solzkBetrag;
	public long vorjahresausgleich;
	public long sonderSteuer;
	public long sonderSolz;
	public long sonderZuschlag;
}
