package dordeto.ui.account.editor.calc;

import dordeto.dto.TmBetrag;

/**
 * Input of the wage tax calculation (TaxCalculation); amounts in cents unless noted.
 */
public final class TaxParameters
{
	public int steuerklasse;
	/** 2 = monthly pay period. */
	public int lohnzahlungszeitraum;
	public long arbeitslohn;
	public long jahresarbeitslohn;
	public long sonstigeBezuege;
	public long mehrjaehrigeTaetigkeit;
	public long entschaedigungen;
	public long kapitalauszahlungen;
	public long sterbegeld;
	public long versorgungsbezug;
	public long versorgungsbezugJahr;
	/** Months of pension payments; 0 counts as 12. */
	public long versorgungsbezugMonat;
	public long versorgungsbezugSonstige;
	public long versorgungsbezugSumme;
	public long jahresfreibetrag;
	public long jahreshinzurechnung;
	public long freibetragLzz;
	public long hinzurechnungLzz;
	public int altersentlastung;
	/** Child allowances in the tax card's units. */
	public TmBetrag kinderfreibetraege = new TmBetrag();
	public int kirchensteuerpflicht;
	/** Additional health insurance contribution in percent. */
	public double kvZusatzbeitrag;
	/** 1 = care insurance rates of Saxony. */
	public int pflegeSachsen;
	/** 0 = statutory, 1 = private, 2 = private with employer subsidy. */
	public int privateKrankenversicherung;
	public int privatePflegeversicherung;
	/** Monthly private health and care contribution. */
	public TmBetrag privatKvPvBeitrag = new TmBetrag();
	/** 0 = west, 1 = east, 2 = exempt from pension insurance. */
	public int rentenversicherungsfrei;
	/** Factor of tax class IV; the calculation sets it to 1.0. */
	public double faktor;
}
