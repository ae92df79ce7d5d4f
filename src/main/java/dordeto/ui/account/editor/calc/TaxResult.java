package dordeto.ui.account.editor.calc;

/**
 * Output of TaxCalculator.rechne(); all fields default to 0 if a step fails.
 */
public final class TaxResult
{
	public long zuschlag;
	public long grundbetrag;
	public long pauschale;
	public long minderung;
	public long vorjahresausgleich;
}
