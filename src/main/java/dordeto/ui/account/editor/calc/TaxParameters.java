package dordeto.ui.account.editor.calc;

import dordeto.dto.TmBetrag;

/**
 * Input for TaxCalculator; amounts are plain longs whose unit differs per field.
 */
public final class TaxParameters
{
	public int graduiertenStipendium;
	public long gehaltFolgejahr;
	/**
	 * rechne() overwrites this with 1.0 after reading the income.
	 */
	public double ratio;
	public long bonusValue;
	public long steuerfreieLeistung;
	public long grossIncome;
	public long arbeitsentgelt;
	public long freibetragJahr;
	public int kinderCount;
	/**
	 * Prozentwert
	 */
	public double zusatzbeitrag;
	/**
	 * Abrechnungszeitraum: 1 = Jaehrlich
	 * 2 = Monatlich
	 * 3 = Woche
	 * 4 = Tag
	 */
	public int calcMode;
	public long freibetragMonat;
	public long monatsAbhaengigerBezug;
	public TmBetrag gratuity;
	public int kvKind;
	public int kvStatus;
	public int steuersatzSonstige = 0;
	public int kirchensteuer;
	/**
	 * With calcMode 2 this is the monthly amount in cents.
	 */
	public long incomeCents;
	public long versorgungsbezug;
	public long versorgungsbezugJahr;
	public long sonstigerBezug;
	public int taxBracket;
	public long entschaedigung;
	public long hinzurechnungJahr;
	public long tagesPauschaleBetrag;
	public long hinzurechnungMonat;
	public TmBetrag housing;
	/**
	 * rechne() replaces 0 with 12.
	 */
	public int monthsWorked;
}
