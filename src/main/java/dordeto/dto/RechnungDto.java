/*
 * Holds the data of one invoice: header lines, recipient address and contact, template texts, line
 * items, the four amounts, payment and bank data, and footer columns. Nearly every text field
 * starts as an empty string, so getters return "" rather than null until a caller stores null.
 * clone builds a new instance field by field; strings are shared because they are immutable, while
 * each line item and each TmBetrag amount is cloned. cloneDokument copies a smaller subset into a
 * DokumentDto the same way. The *_html getters send fields through stringToHtml, and
 * getRechnungsNummerOhneSonderzeichen reduces the invoice number to ASCII letters, digits and
 * underscores.
 */
package dordeto.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import dordeto.dto.enums.Land;
import dordeto.ui.InvoiceHelper;

/**
 * Field defaults are the values a freshly created invoice reports; clone starts from such a fresh
 * instance and overwrites the fields it copies.
 */
public class RechnungDto extends BasisDto {

	/** ID der Rechnung */
	private int idRechnung = -1;

	/** Rechnungsbezeichnung */
	private String rechnungsBezeichnung = "";

	/** Rechnungsnummer */
	private String rechnungsNummer = "";

	/** Rechnungsdatum */
	private String rechnungsDatum = "";

	/** Rechnungsdatum leistung ab */
	private String rechnungsLeistungAb = "";

	/** Rechnungsdatum leistung bis */
	private String rechnungsLeistungBis = "";

	/**
	 * Defaults to "offen" rather than an empty string, so a new invoice already carries a status
	 * value.
	 */
	private String rechnungsZahlungsstatus = "offen";
	private String rechnungsZahlenBis = "";
	private String rechnungsZahlvorschlag = "";
	private String rechnungsBezahltam = "";

	/** Dateiname des Logos */
	private String logoName = "";

	/** Pfad des Logos */
	private String logoPfad = "";

	private String rechnungsInternenotiz = "";

	private String rh = "";

	/**
	 * Ten header lines, each with a plain getter and an _html getter; both clone and cloneDokument
	 * copy all ten.
	 */
	private String RHzeile0 = "";
	private String RHzeile1 = "";
	private String RHzeile2 = "";
	private String RHzeile3 = "";
	private String RHzeile4 = "";
	private String RHzeile5 = "";
	private String RHzeile6 = "";
	private String RHzeile7 = "";
	private String RHzeile8 = "";
	private String RHzeile9 = "";
	
	/**
	 * Customer number; it is copied into the DokumentDto by cloneDokument together with the other
	 * customer fields below.
	 */
	private String kundennummer = "";
	/** Rechnungsempfaenger Zeile 1 */
	private String kundenName1 = "";
	/** Rechnunsempfaenger Zeile 2 */
	private String kundenName2 = "";
	/** Rechungsempfaenger Strasse */
	private String kundenStrasse = "";
	/** Rechnungsempfaenger Postleitzahl */
	private String kundenPlz = "";
	/** Rechungsempfaenger Ort */
	private String kundenOrt = "";
	/**
	 * The country defaults to the label of Land.DEUTSCHLAND, not to an empty string.
	 */
	private String kundenLand = Land.DEUTSCHLAND.getBezeichnung();

	/** Anrede Rechnungsempfaenger */
	private String kundenAnrede = "";
	/** Ansprechpartner Rechnungsempfaenger */
	private String kundenAnsprechpartner = "";
	private String kundenMail = "";
	private String kundenTelefon = "";

	/**
	 * The template name and its two texts are copied by clone but not by cloneDokument.
	 */
	private String vorlage = "";

	private String vorlageText1 = "";

	private String vorlageText2 = "";

	/**
	 * Raw list whose elements must be RechnungspositionDto: clone and cloneDokument cast each
	 * element, so any other type fails with ClassCastException there.
	 */
	private List rechnungsPositionen = new ArrayList();

	/** Rechnungssumme, netto */
	private TmBetrag betragNetto = new TmBetrag();

	/** MWST Satz */
	private TmBetrag betragMwstSatz = new TmBetrag();

	/**
	 * Like the other three amounts, this starts as a TmBetrag built with the no-argument
	 * constructor and is cloned, not shared, by both copy methods.
	 */
	private TmBetrag betragMwst = new TmBetrag();

	/** Rechnungssumme, brutto */
	private TmBetrag betragBrutto = new TmBetrag();

	/**
	 * The payment and bank fields from here down are copied by clone but not by cloneDokument.
	 */
	private String zahlungsmethode = "";

	private String zahlungsmethodeMitBankdaten = "";

	private String bankdaten = "";
	private String bankdatenInhaber = "";
	private String bankdatenKonto = "";
	private String bankdatenBlz = "";
	private String bankdatenBank = "";
	private String verwendungszweck = "";
	private String geldkonto = "";

	/**
	 * The footer text and its four columns are copied by both copy methods; each column also has
	 * an _html getter.
	 */
	private String footer = "";

	/**
	 * Starts at 4, which matches the four footer column fields below.
	 */
	private int footerColAnz = 4;
	
	private String footerCol1 = "";

	private String footerCol2 = "";

	private String footerCol3 = "";

	private String footerCol4 = "";
	
	private String postversendet = "";

	/**
	 * Delegates parsing of the stored paid-on string to InvoiceHelper.parseDate, so the result for
	 * the empty default or a malformed string is whatever that helper returns.
	 */
	public Date ermittleZahlungdatum() {
		Date zahlungsdatum = null;
		String kundendatumString = this.getRechnungsBezahltam();
		zahlungsdatum = InvoiceHelper.parseDate(kundendatumString);
		return zahlungsdatum;
	}
	
	/**
	 * The stored number is left unchanged; only the returned string is filtered. A null number
	 * makes loescheSonderzeichen throw NullPointerException at its first replaceAll.
	 */
	public String getRechnungsNummerOhneSonderzeichen() {
		String nummerStr = this.getRechnungsNummer();
		nummerStr = this.loescheSonderzeichen(nummerStr);
		return nummerStr;
	}
	
	public String getRHzeile0() {
		return RHzeile0;
	}

	public void setRHzeile0(String zeile) {
		RHzeile0 = zeile;
	}
	
	public String getLogoName() {
		return logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}
	
	public String getRHzeile1() {
		return RHzeile1;
	}

	public void setRHzeile1(String zeile) {
		RHzeile1 = zeile;
	}

	public String getRHzeile2() {
		return RHzeile2;
	}

	public void setRHzeile2(String zeile) {
		RHzeile2 = zeile;
	}

	public String getRHzeile3() {
		return RHzeile3;
	}

	public void setRHzeile3(String zeile) {
		RHzeile3 = zeile;
	}

	public String getRHzeile4() {
		return RHzeile4;
	}

	public int getFooterColAnz() {
		return footerColAnz;
	}

	public void setFooterColAnz(int footerColAnz) {
		this.footerColAnz = footerColAnz;
	}

	public void setRHzeile4(String zeile) {
		RHzeile4 = zeile;
	}

	public String getRHzeile5() {
		return RHzeile5;
	}

	public void setRHzeile5(String zeile) {
		RHzeile5 = zeile;
	}

	public String getRechnungsBezahltam() {
		return rechnungsBezahltam;
	}

	public void setRechnungsBezahltam(String rechnungsBezahltam) {
		this.rechnungsBezahltam = rechnungsBezahltam;
	}

	public String getRHzeile6() {
		return RHzeile6;
	}

	public void setRHzeile6(String zeile) {
		RHzeile6 = zeile;
	}

	public String getRHzeile7() {
		return RHzeile7;
	}

	public void setRHzeile7(String zeile) {
		RHzeile7 = zeile;
	}

	public String getRHzeile8() {
		return RHzeile8;
	}

	public void setRHzeile8(String zeile) {
		RHzeile8 = zeile;
	}

	public String getRHzeile9() {
		return RHzeile9;
	}

	public void setRHzeile9(String zeile) {
		RHzeile9 = zeile;
	}

	public String getBankdaten() {
		return bankdaten;
	}

	public void setBankdaten(String bankdaten) {
		this.bankdaten = bankdaten;
	}

	public String getBankdatenBlz() {
		return bankdatenBlz;
	}

	public void setBankdatenBlz(String bankdatenBlz) {
		this.bankdatenBlz = bankdatenBlz;
	}

	public String getBankdatenInhaber() {
		return bankdatenInhaber;
	}

	public void setBankdatenInhaber(String bankdatenInhaber) {
		this.bankdatenInhaber = bankdatenInhaber;
	}

	public String getBankdatenKonto() {
		return bankdatenKonto;
	}

	public void setBankdatenKonto(String bankdatenKonto) {
		this.bankdatenKonto = bankdatenKonto;
	}

	public TmBetrag getBetragBrutto() {
		return betragBrutto;
	}

	public void setBetragBrutto(TmBetrag betragBrutto) {
		this.betragBrutto = betragBrutto;
	}

	public TmBetrag getBetragMwst() {
		return betragMwst;
	}

	public void setBetragMwst(TmBetrag betragMwst) {
		this.betragMwst = betragMwst;
	}

	public TmBetrag getBetragMwstSatz() {
		return betragMwstSatz;
	}

	public void setBetragMwstSatz(TmBetrag betragMwstSatz) {
		this.betragMwstSatz = betragMwstSatz;
	}

	/**
	 * Overload that wraps a plain integer percentage in a new TmBetrag and replaces the current
	 * rate object instead of modifying it.
	 */
	public void setBetragMwstSatz(int prozentsatz) {
		this.betragMwstSatz = new TmBetrag(prozentsatz);
	}

	public TmBetrag getBetragNetto() {
		return betragNetto;
	}

	public void setBetragNetto(TmBetrag betragNetto) {
		this.betragNetto = betragNetto;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getFooterCol1() {
		return footerCol1;
	}

	public void setFooterCol1(String footerCol1) {
		this.footerCol1 = footerCol1;
	}

	public String getFooterCol2() {
		return footerCol2;
	}

	public void setFooterCol2(String footerCol2) {
		this.footerCol2 = footerCol2;
	}

	public String getFooterCol3() {
		return footerCol3;
	}

	public void setFooterCol3(String footerCol3) {
		this.footerCol3 = footerCol3;
	}

	public String getFooterCol4() {
		return footerCol4;
	}

	public void setFooterCol4(String footerCol4) {
		this.footerCol4 = footerCol4;
	}

	public String getKundenAnrede() {
		return kundenAnrede;
	}

	public void setKundenAnrede(String kundenAnrede) {
		this.kundenAnrede = kundenAnrede;
	}

	public String getKundenAnsprechpartner() {
		return kundenAnsprechpartner;
	}

	public void setKundenAnsprechpartner(String kundenAnsprechpartner) {
		this.kundenAnsprechpartner = kundenAnsprechpartner;
	}

	public String getKundenLand() {
		return kundenLand;
	}

	public void setKundenLand(String kundenLand) {
		this.kundenLand = kundenLand;
	}

	public String getKundenMail() {
		return kundenMail;
	}

	public void setKundenMail(String kundenMail) {
		this.kundenMail = kundenMail;
	}

	public String getKundenName1() {
		return kundenName1;
	}

	public void setKundenName1(String kundenName1) {
		this.kundenName1 = kundenName1;
	}

	public String getKundenName2() {
		return kundenName2;
	}

	public void setKundenName2(String kundenName2) {
		this.kundenName2 = kundenName2;
	}

	public String getKundenOrt() {
		return kundenOrt;
	}

	public void setKundenOrt(String kundenOrt) {
		this.kundenOrt = kundenOrt;
	}

	public String getKundenPlz() {
		return kundenPlz;
	}

	public void setKundenPlz(String kundenPlz) {
		this.kundenPlz = kundenPlz;
	}

	public String getKundenStrasse() {
		return kundenStrasse;
	}

	public void setKundenStrasse(String kundenStrasse) {
		this.kundenStrasse = kundenStrasse;
	}

	public String getKundenTelefon() {
		return kundenTelefon;
	}

	public void setKundenTelefon(String kundenTelefon) {
		this.kundenTelefon = kundenTelefon;
	}

	public String getKundennummer() {
		return kundennummer;
	}

	public void setKundennummer(String kundennummer) {
		this.kundennummer = kundennummer;
	}
	
	public String getRechnungsBezeichnung() {
		return rechnungsBezeichnung;
	}

	public void setRechnungsBezeichnung(String rechnungsBezeichnung) {
		this.rechnungsBezeichnung = rechnungsBezeichnung;
	}

	public String getRechnungsDatum() {
		return rechnungsDatum;
	}

	public void setRechnungsDatum(String rechnungsDatum) {
		this.rechnungsDatum = rechnungsDatum;
	}

	public String getRechnungsInternenotiz() {
		return rechnungsInternenotiz;
	}

	public void setRechnungsInternenotiz(String rechnungsInternenotiz) {
		this.rechnungsInternenotiz = rechnungsInternenotiz;
	}

	public String getRechnungsNummer() {
		return rechnungsNummer;
	}

	public void setRechnungsNummer(String rechnungsNummer) {
		this.rechnungsNummer = rechnungsNummer;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove items change this invoice
	 * directly; the raw field is returned as List<RechnungspositionDto> through an unchecked
	 * conversion.
	 */
	public List<RechnungspositionDto> getRechnungsPositionen() {
		return rechnungsPositionen;
	}

	/**
	 * Accepts any List without checking its elements; a null argument makes the next clone or
	 * cloneDokument call fail when it asks for an iterator.
	 */
	public void setRechnungsPositionen(List rechnungsPositionen) {
		this.rechnungsPositionen = rechnungsPositionen;
	}

	public String getRechnungsZahlenBis() {
		return rechnungsZahlenBis;
	}

	public void setRechnungsZahlenBis(String rechnungsZahlenBis) {
		this.rechnungsZahlenBis = rechnungsZahlenBis;
	}

	public String getRechnungsZahlungsstatus() {
		return rechnungsZahlungsstatus;
	}

	public void setRechnungsZahlungsstatus(String rechnungsZahlungsstatus) {
		this.rechnungsZahlungsstatus = rechnungsZahlungsstatus;
	}

	public String getRechnungsZahlvorschlag() {
		return rechnungsZahlvorschlag;
	}

	public void setRechnungsZahlvorschlag(String rechnungsZahlvorschlag) {
		this.rechnungsZahlvorschlag = rechnungsZahlvorschlag;
	}

	public String getRh() {
		return rh;
	}

	public void setRh(String rh) {
		this.rh = rh;
	}

	public String getVerwendungszweck() {
		return verwendungszweck;
	}

	public void setVerwendungszweck(String verwendungszweck) {
		this.verwendungszweck = verwendungszweck;
	}

	public String getVorlage() {
		return vorlage;
	}

	public void setVorlage(String vorlage) {
		this.vorlage = vorlage;
	}

	public String getVorlageText1() {
		return vorlageText1;
	}

	public void setVorlageText1(String vorlageText1) {
		this.vorlageText1 = vorlageText1;
	}

	public String getVorlageText2() {
		return vorlageText2;
	}

	public void setVorlageText2(String vorlageText2) {
		this.vorlageText2 = vorlageText2;
	}

	public String getZahlungsmethode() {
		return zahlungsmethode;
	}

	public void setZahlungsmethode(String zahlungsmethode) {
		this.zahlungsmethode = zahlungsmethode;
	}

	public String getZahlungsmethodeMitBankdaten() {
		return zahlungsmethodeMitBankdaten;
	}

	public void setZahlungsmethodeMitBankdaten(String zahlungsmethodeMitBankdaten) {
		this.zahlungsmethodeMitBankdaten = zahlungsmethodeMitBankdaten;
	}

	public String getBankdatenBank() {
		// The only getter that maps a stored null to ""; every other getter passes null through
		// unchanged if a setter was given null.
		if (bankdatenBank == null) {
			return "";
		}
		return bankdatenBank;
	}

	public void setBankdatenBank(String bank) {
		this.bankdatenBank = bank;
	}

	public String getLogoPfad() {
		return logoPfad;
	}

	public void setLogoPfad(String logoPfad) {
		this.logoPfad = logoPfad;
	}

	public String getRechnungsLeistungAb() {
		return rechnungsLeistungAb;
	}

	public void setRechnungsLeistungAb(String rechnungsLeistungAb) {
		this.rechnungsLeistungAb = rechnungsLeistungAb;
	}

	public String getRechnungsLeistungBis() {
		return rechnungsLeistungBis;
	}

	public void setRechnungsLeistungBis(String rechnungsLeistungBis) {
		this.rechnungsLeistungBis = rechnungsLeistungBis;
	}

	/**
	 * Erzeugt eine tiefe Kopie von diesem DTO-Objekt.
	 * 
	 * @return Rechnung-DTO
	 */
	@Override
	public RechnungDto clone() {
		// Built with the constructor rather than by copying the object wholesale, so only the
		// fields assigned below carry over from this instance.
		RechnungDto result = new RechnungDto();
		result.rechnungsBezeichnung = this.rechnungsBezeichnung;
		result.rechnungsNummer = this.rechnungsNummer;
		result.rechnungsDatum = this.rechnungsDatum;
		
		result.rechnungsLeistungAb = this.rechnungsLeistungAb;
		result.rechnungsLeistungBis = this.rechnungsLeistungBis;
		
		result.rechnungsZahlungsstatus = this.rechnungsZahlungsstatus;
		result.rechnungsZahlenBis = this.rechnungsZahlenBis;
		result.rechnungsZahlvorschlag = this.rechnungsZahlvorschlag;
		result.rechnungsBezahltam = this.rechnungsBezahltam;
		result.logoName = this.logoName;
		result.logoPfad = this.logoPfad;
		result.rechnungsInternenotiz = this.rechnungsInternenotiz;
		result.rh = this.rh;
		
		result.RHzeile0 = this.RHzeile0;
		result.RHzeile1 = this.RHzeile1;
		result.RHzeile2 = this.RHzeile2;
		result.RHzeile3 = this.RHzeile3;
		result.RHzeile4 = this.RHzeile4;
		result.RHzeile5 = this.RHzeile5;
		result.RHzeile6 = this.RHzeile6;
		result.RHzeile7 = this.RHzeile7;
		result.RHzeile8 = this.RHzeile8;
		result.RHzeile9 = this.RHzeile9;
		
		result.kundennummer = this.kundennummer;
		result.kundenName1 = this.kundenName1;
		result.kundenName2 = this.kundenName2;
		result.kundenStrasse = this.kundenStrasse;
		result.kundenPlz = this.kundenPlz;
		result.kundenOrt = this.kundenOrt;
		result.kundenLand = this.kundenLand;
		result.kundenAnrede = this.kundenAnrede;
		result.kundenAnsprechpartner = this.kundenAnsprechpartner;
		result.kundenMail = this.kundenMail;
		result.kundenTelefon = this.kundenTelefon;

		result.vorlage = this.vorlage;
		result.vorlageText1 = this.vorlageText1;
		result.vorlageText2 = this.vorlageText2;

		// A new list holding a clone of every item, so adding, removing or editing a position in
		// the copy leaves the original invoice untouched; an empty list produces an empty copy.
		List rechnungspositionenClone = new ArrayList();
		Iterator iterator = this.rechnungsPositionen.iterator();
		while (iterator.hasNext()) {
			RechnungspositionDto rechnungposition = (RechnungspositionDto) iterator.next();
			RechnungspositionDto rechnungspositionClone = rechnungposition.clone();
			rechnungspositionenClone.add(rechnungspositionClone);
		}
		result.rechnungsPositionen = rechnungspositionenClone;

		// Each amount is cloned so the copy does not share TmBetrag objects with the original; a
		// null amount here throws NullPointerException.
		result.betragNetto = this.betragNetto.clone();
		result.betragMwstSatz = this.betragMwstSatz.clone();
		result.betragMwst = this.betragMwst.clone();
		result.betragBrutto = this.betragBrutto.clone();

		result.zahlungsmethode = this.zahlungsmethode;
		result.zahlungsmethodeMitBankdaten = this.zahlungsmethodeMitBankdaten;
		result.bankdaten = this.bankdaten;
		result.bankdatenInhaber = this.bankdatenInhaber;
		result.bankdatenKonto = this.bankdatenKonto;
		result.bankdatenBlz = this.bankdatenBlz;
		result.bankdatenBank = this.bankdatenBank;
		result.verwendungszweck = this.verwendungszweck;
		result.geldkonto = this.geldkonto;

		result.footer = this.footer;
		result.footerCol1 = this.footerCol1;
		result.footerCol2 = this.footerCol2;
		result.footerCol3 = this.footerCol3;
		result.footerCol4 = this.footerCol4;

		return result;
	}
	
	/**
	 * Kopiert für das Dokument notwendige Attribute.
	 */
	public DokumentDto cloneDokument() {
		// Copies logo, header, customer, line item, amount and footer fields through DokumentDto
		// setters; invoice number, dates, status, template texts and payment data are not passed
		// on.
		DokumentDto result = new DokumentDto();

		result.setLogoName(this.logoName);
		result.setLogoPfad(this.logoPfad);
		
		result.setRh(this.rh);
		
		result.setRHzeile0(this.RHzeile0);
		result.setRHzeile1(this.RHzeile1);
		result.setRHzeile2(this.RHzeile2);
		result.setRHzeile3(this.RHzeile3);
		result.setRHzeile4(this.RHzeile4);
		result.setRHzeile5(this.RHzeile5);
		result.setRHzeile6(this.RHzeile6);
		result.setRHzeile7(this.RHzeile7);
		result.setRHzeile8(this.RHzeile8);
		result.setRHzeile9(this.RHzeile9);
		
		result.setKundennummer(this.kundennummer);
		result.setKundenName1(this.kundenName1);
		result.setKundenName2(this.kundenName2);
		result.setKundenStrasse(this.kundenStrasse);
		result.setKundenPlz(this.kundenPlz);
		result.setKundenOrt(this.kundenOrt);
		result.setKundenLand(this.kundenLand);
		result.setKundenAnrede(this.kundenAnrede);
		result.setKundenAnsprechpartner(this.kundenAnsprechpartner);
		result.setKundenMail(this.kundenMail);
		result.setKundenTelefon(this.kundenTelefon);
		
		
		// Same item-by-item copy as in clone, so the document and the invoice never share line
		// item objects.
		List rechnungspositionenClone = new ArrayList();
		Iterator iterator = this.rechnungsPositionen.iterator();
		while (iterator.hasNext()) {
			RechnungspositionDto rechnungposition = (RechnungspositionDto) iterator.next();
			RechnungspositionDto rechnungspositionClone = rechnungposition.clone();
			rechnungspositionenClone.add(rechnungspositionClone);
		}
		result.setRechnungsPositionen(rechnungspositionenClone);
		result.setBetragNetto(this.betragNetto.clone());
		result.setBetragMwstSatz(this.betragMwstSatz.clone());
		result.setBetragMwst(this.betragMwst.clone());
		result.setBetragBrutto(this.betragBrutto.clone());

		result.setFooter(this.footer);
		result.setFooterCol1(this.footerCol1);
		result.setFooterCol2(this.footerCol2);
		result.setFooterCol3(this.footerCol3);
		result.setFooterCol4(this.footerCol4);

		return result;
	}
	
	/**
	 * First expands the umlauts and sharp s into two ASCII letters each, then replaces every
	 * character outside a-z, A-Z and 0-9 with an underscore. Example: "RE-Nr. ü5" becomes "RE-Nr.
	 * ue5" and then "RE_Nr__ue5". The result has one character per character of the expanded text;
	 * an empty input gives an empty result.
	 */
	private String loescheSonderzeichen(String text) {
		String result = "";
		// Filterregel: erzetze Sonderzeichen mit nicht-Sonderzeichen
		String temp1 = text.replaceAll("\u00f6", "oe");
		// The replacement order is free because no replacement produces a character that a later
		// step matches; the patterns are plain characters with no regex meaning.
		String temp2 = temp1.replaceAll("\u00e4", "ae");
		String temp3 = temp2.replaceAll("\u00fc", "ue");
		String temp4 = temp3.replaceAll("\u00df", "ss");
		String temp5 = temp4.replaceAll("\u00d6", "Oe");
		String temp6 = temp5.replaceAll("\u00c4", "Ae");
		String temp7 = temp6.replaceAll("\u00dc", "Ue");

		// Whitelist of the 62 ASCII letters and digits; every other character, including accented
		// letters not expanded above, becomes "_".
		char[] erlaubt = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		char[] zufilternd = temp7.toCharArray();
		for (char c : zufilternd) {
			// Stays true unless a whitelist match is found, which decides between appending the
			// character itself or an underscore.
			boolean sonderz = true;
			for (char ce : erlaubt) {
				if (c == ce) {
					result = result + c;
					sonderz = false;
					break;
				}
			}
			if (sonderz) {
				result = result + "_";
			}
		}
		return result;
	}

	/**
	 * Wandelt einen Text in eine html-konforme Repräsentation um.
	 * 
	 * <p>Derzeit lediglich das:<br>
	 * \n wird zu &lt;br /&gt;<br>
	 * &amp; wird zu &amp;amp;<br>
	 * \t wird zu &lt;span style="padding: 0 10px;"&gt;&lt;/span&gt;
	 */
	public static String stringToHtml(String text) {
		// Converts a text for HTML output. Only line breaks, ampersands and tabs are changed; all
		// other characters pass through as they are. A null text throws NullPointerException at
		// the first replace.
		String result = text;
		
		// Line breaks are turned into tags before ampersands are escaped; this is harmless because
		// the inserted tag contains no ampersand.
		result = result.replace("\n", "<br />");
		// Example: "A & B\nC" has already become "A & B<br />C" and now becomes "A &amp; B<br
		// />C".
		result = result.replace("&", "&amp;");
		// Tabs are replaced last so the style markup they insert is not touched by the ampersand
		// step.
		result = result.replace("\t", "<span style=\"padding: 0 10px;\"></span>");
		
		return result;
	}

	/**
	 * Transformiert den Footer Spalte 1 in HTML.
	 */
	public String getFooterCol1_html() {
		// This group of _html getters reads each footer column through its normal getter, so a
		// column set to null throws NullPointerException in stringToHtml.
		return stringToHtml(getFooterCol1());
	}

	/**
	 * Transformiert den Footer Spalte 2 in HTML.
	 */
	public String getFooterCol2_html() {
		return stringToHtml(getFooterCol2());
	}

	/**
	 * Transformiert den Footer Spalte 3 in HTML.
	 */
	public String getFooterCol3_html() {
		return stringToHtml(getFooterCol3());
	}

	/**
	 * Transformiert den Footer Spalte 4 in HTML.
	 */
	public String getFooterCol4_html() {
		return stringToHtml(getFooterCol4());
	}

	/**
	 * Transformiert den Header Zeile 0 in HTML.
	 */
	public String getRHzeile0_html() {
		// This group of _html getters exposes the ten header lines with line breaks as tags and
		// ampersands escaped.
		return stringToHtml(getRHzeile0());
	}

	/**
	 * Transformiert den Header Zeile 1 in HTML.
	 */
	public String getRHzeile1_html() {
		return stringToHtml(getRHzeile1());
	}

	/**
	 * Transformiert den Header Zeile 2 in HTML.
	 */
	public String getRHzeile2_html() {
		return stringToHtml(getRHzeile2());
	}

	/**
	 * Transformiert den Header Zeile 3 in HTML.
	 */
	public String getRHzeile3_html() {
		return stringToHtml(getRHzeile3());
	}

	/**
	 * Transformiert den Header Zeile 4 in HTML.
	 */
	public String getRHzeile4_html() {
		return stringToHtml(getRHzeile4());
	}

	/**
	 * Transformiert den Header Zeile 5 in HTML.
	 */
	public String getRHzeile5_html() {
		return stringToHtml(getRHzeile5());
	}

	/**
	 * Transformiert den Header Zeile 6 in HTML.
	 */
	public String getRHzeile6_html() {
		return stringToHtml(getRHzeile6());
	}

	/**
	 * Transformiert den Header Zeile 7 in HTML.
	 */
	public String getRHzeile7_html() {
		return stringToHtml(getRHzeile7());
	}

	/**
	 * Transformiert den Header Zeile 8 in HTML.
	 */
	public String getRHzeile8_html() {
		return stringToHtml(getRHzeile8());
	}

	/**
	 * Transformiert den Header Zeile 9 in HTML.
	 */
	public String getRHzeile9_html() {
		return stringToHtml(getRHzeile9());
	}

	/**
	 * Transformiert den Kundennamen 1 in HTML.
	 */
	public String getKundenName1_html() {
		// This group and the following _html getters apply the same conversion to customer,
		// template and bank texts for HTML output.
		return stringToHtml(getKundenName1());
	}

	/**
	 * Transformiert den Kundennamen 2 in HTML.
	 */
	public String getKundenName2_html() {
		return stringToHtml(getKundenName2());
	}

	/**
	 * Transformiert den Vorlagentext 1 in HTML.
	 */
	public String getVorlageText1_html() {
		return stringToHtml(getVorlageText1());
	}
	
	/**
	 * Transformiert den Vorlagentext 2 in HTML.
	 */
	public String getVorlageText2_html() {
		return stringToHtml(getVorlageText2());
	}
	
	/**
	 * Transformiert den Ansprechpartner in HTML.
	 */
	public String getKundenAnsprechpartner_html() {
		return stringToHtml(getKundenAnsprechpartner());
	}
	
	/**
	 * Transformiert den Bankinhaber in HTML.
	 */
	public String getBankdatenInhaber_html() {
		return stringToHtml(getBankdatenInhaber());
	}
	
	/**
	 * Transformiert den Verwendungszweck in HTML.
	 */
	public String getVerwendungszweck_html() {
		return stringToHtml(getVerwendungszweck());
	}

	/**
	 * Copied by clone but not passed on by cloneDokument.
	 */
	public String getGeldkonto() {
		return geldkonto;
	}

	public void setGeldkonto(String geldkonto) {
		this.geldkonto = geldkonto;
	}

	/**
	 * Defaults to -1 until an id is set, so -1 is what a newly created invoice reports.
	 */
	public int getIdRechnung() {
		return idRechnung;
	}

	public void setIdRechnung(int idRechnung) {
		this.idRechnung = idRechnung;
	}

	public String getPostversendet() {
		return postversendet;
	}

	public void setPostversendet(String postversendet) {
		this.postversendet = postversendet;
	}
	
}
