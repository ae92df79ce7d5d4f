/*
 * Holds application settings as one mutable bean: paths, number counters with prefixes, sort
 * choices, SEPA and zugfred data and column texts, each with a default set at construction. Nearly
 * every member is a plain getter/setter pair with no validation. The six setters for the PDF,
 * export, expense export, saldo, logo and backup paths are different: after storing their value
 * they copy it into each of those six paths that is still empty, so one chosen path seeds the
 * others.
 */
package dordeto.dto;

public class EinstellungenDto {

	/**
	 * String settings start as empty strings, not null, so callers can call isEmpty on them
	 * directly; updateAlleVerzeichnisse relies on this for the path fields.
	 */
	private String formatTmDatum = "";
	private String lang = "";
	private String waehrung = "";
	private String landIso2 = "";
	
	/**
	 * Text settings kept next to the TmBetrag value in scale; both start empty and are only stored
	 * and returned.
	 */
	private String tmbetragTsnd = "";
	private String tmbetragCent = "";
	
	/**
	 * The six fields from verzRechnungAlsPdf to verzBackup are filled in by
	 * updateAlleVerzeichnisse; the rest, from verzSepa on, change only through their own setters.
	 */
	private String verzRechnungAlsPdf = "";
	private String verzRechnungenExport = "";
	private String verzAusgabenExport = "";
	private String verzAuswertungenSaldo = "";
	private String verzLogo = "";
	private String verzBackup = "";
	private String verzSepa = "";
	private String verzRechnungenPdfExport = "";
	private String verzKundenImport = "";
	private String verzRechnungenImport = "";
	private String verzMvVorl = "";
	private String verzBilder = "";
	private String verzImportXML = "";
	
	/**
	 * Unlike the other strings these start as null, so getUstSatz and getVerwendungszweck return
	 * null until a setter stores a value.
	 */
	private String ustSatz = null;
	private String verwendungszweck = null;
	
	/**
	 * Defaults used until changed: "NETTO" and "offen"; the setters accept any text without
	 * checking it.
	 */
	private String preisenart = "NETTO";
	private String neueRechnungZahlStatus = "offen";
	
	private String geldkontoRechnungDefault = ""; 
	private String geldkontoAusgabeDefault = ""; 
	
	/**
	 * Amounts kept as text with a comma as decimal separator, e.g. "150,01"; this class never
	 * parses them, so any conversion to a number is up to the reader.
	 */
	private String ausgabenBetr1 = "150,01"; 
	private String ausgabenBetr2 = "410,01"; 
	
	private String dieseVersionWirdAktualisiert = "";
	
	/**
	 * Number counters all start at 1000 and are never incremented here; a new number is recorded
	 * only by passing it to the matching setter, which stores it unchecked.
	 */
	private int lastRechnungsNr = 1000;
	
	private int maxKundenNr = 1000;
	private int lastAusgabenNr = 1000;
	private int lastDokumentNr = 1000;
	private int lastVertragNr = 1000;
	private int lastVertragsabrNr = 1000;
	
	private int lastZeId = 1000;
	private int lastMvId = 1000;
	/**
	 * Prefixes start empty except the customer prefix, which defaults to "K".
	 */
	private String praefixRechnung = "";
	private String praefixAusgaben = "";
	private String praefixDokument = "";
	private String praefixKunden = "K";
	private String praefixVertrag = "";
	
	/**
	 * SEPA fields start empty; IBAN, BIC and the creditor id are stored as given, with no format
	 * check.
	 */
	private String sepaName = "";
	private String sepaIBAN = "";
	private String sepaBIC = "";
	private String sepaGlaebigerid = "";
	
	private String lastDokumentenTyp = "";
	
	/**
	 * Seven sort settings, each an int paired with a boolean ending in r; defaults are 0 and false
	 * except sortierung2r true, sortierung3 = 1 and sortierung4 = 4. No range is enforced on the
	 * ints.
	 */
	private int sortierung1 = 0;
	private boolean sortierung1r = false;
	private int sortierung2 = 0;
	private boolean sortierung2r = true;
	private int sortierung3 = 1;
	private boolean sortierung3r = false;
	private int sortierung4 = 4;
	private boolean sortierung4r = false;
	private int sortierung5 = 0;
	private boolean sortierung5r = false;
	private int sortierung6 = 0;
	private boolean sortierung6r = false;
	private int sortierung7 = 0;
	private boolean sortierung7r = false;
	
	private boolean showRechnungEingabeOnOpen = false;
	
	/**
	 * Stored as given with no range check; default 50.
	 */
	private int dialogAbstand = 50;
	/**
	 * Every instance builds its own TmBetrag from 1L, so settings objects never share one;
	 * getScale returns this object itself, not a copy.
	 */
	private TmBetrag scale = new TmBetrag(1L);
	
	/**
	 * Four column texts, empty by default and stored as plain values.
	 */
	private String spalteBeschreibung = "";
	private String spalteFaktor = "";
	private String spaltePreis = "";
	private String spalteBetrag = "";
	
	/**
	 * zugfred is a flag, off by default; the fields after it start empty and hold plain text, and
	 * zugfredLand is kept separately from landIso2.
	 */
	private boolean zugfred = false;
	private String zugfredOrgname = "";
	private String zugfredStr = "";
	private String zugfredPlz = "";
	private String zugfredOrt = "";
	private String zugfredLand = "";
	private String zugfredTaxId = ""; // Steuernr
	private String zugfredVatId = ""; // USt-ID

	// fills every still empty export directory with the given one
	private void updateAlleVerzeichnisse(String plainText) {
		
		// Each check is independent, so only empty fields change and a filled path is never
		// overwritten. Example: with all six empty, setVerzLogo("/x") sets verzLogo and then the
		// other five to "/x"; a later setVerzBackup("/y") changes only verzBackup, since none of
		// the others is empty any more.
		if (verzRechnungAlsPdf.isEmpty())
			verzRechnungAlsPdf = plainText;
		if (verzRechnungenExport.isEmpty())
			verzRechnungenExport = plainText;
		if (verzAusgabenExport.isEmpty())
			verzAusgabenExport = plainText;
		if (verzAuswertungenSaldo.isEmpty())
			verzAuswertungenSaldo = plainText;
		if (verzLogo.isEmpty())
			verzLogo = plainText;
		if (verzBackup.isEmpty())
			verzBackup = plainText;
		
	}

	/**
	 * Returns the same field as getWaehrung; there is no separate symbol setting, so setWaehrung
	 * changes both.
	 */
	public String getWaehrungZeichen() {
		return waehrung;
	}

	public String getVerzAusgabenExport() {
		return verzAusgabenExport;
	}

	public void setVerzAusgabenExport(String verzAusgabenExport) {
		// Order matters: the field is assigned before updateAlleVerzeichnisse runs, so it is no
		// longer empty there and keeps the new value while empty siblings receive it.
		this.verzAusgabenExport = verzAusgabenExport;
		updateAlleVerzeichnisse(verzAusgabenExport);
	}

	public String getVerzRechnungAlsPdf() {
		return verzRechnungAlsPdf;
	}
	
	

	public String getLastDokumentenTyp() {
		return lastDokumentenTyp;
	}

	public void setLastDokumentenTyp(String lastDokumentenTyp) {
		this.lastDokumentenTyp = lastDokumentenTyp;
	}

	public void setVerzRechnungAlsPdf(String verzRechnungAlsPdf) {
		this.verzRechnungAlsPdf = verzRechnungAlsPdf;
		// Same fill-in as setVerzAusgabenExport: only the empty path fields among the six are
		// changed.
		updateAlleVerzeichnisse(verzRechnungAlsPdf);
	}

	public String getVerzRechnungenExport() {
		return verzRechnungenExport;
	}

	public String getAusgabenBetr1() {
		return ausgabenBetr1;
	}

	public void setAusgabenBetr1(String ausgabenBetr1) {
		this.ausgabenBetr1 = ausgabenBetr1;
	}

	public String getAusgabenBetr2() {
		return ausgabenBetr2;
	}

	public void setAusgabenBetr2(String ausgabenBetr2) {
		this.ausgabenBetr2 = ausgabenBetr2;
	}

	public void setVerzRechnungenExport(String verzRechnungenExport) {
		this.verzRechnungenExport = verzRechnungenExport;
		// Assigns first, then fills empty siblings; setting "" leaves the other five as they are.
		updateAlleVerzeichnisse(verzRechnungenExport);
	}

	public String getVerzAuswertungenSaldo() {
		return verzAuswertungenSaldo;
	}

	public String getVerzBilder() {
		return verzBilder;
	}

	public void setVerzBilder(String verzBilder) {
		// Plain setter: this path does not fill in, and is not filled in by, the other paths.
		this.verzBilder = verzBilder;
	}

	public void setVerzAuswertungenSaldo(String verzAuswertungenSaldo) {
		this.verzAuswertungenSaldo = verzAuswertungenSaldo;
		// When the other five paths are already set, this call changes only this field.
		updateAlleVerzeichnisse(verzAuswertungenSaldo);
	}

	public String getVerzLogo() {
		return verzLogo;
	}

	public void setVerzLogo(String verzLogo) {
		this.verzLogo = verzLogo;
		// A logo path set first becomes the value of every export and backup path that is still
		// empty.
		updateAlleVerzeichnisse(verzLogo);
	}

	public String getVerzBackup() {
		return verzBackup;
	}

	public void setVerzBackup(String verzBackup) {
		this.verzBackup = verzBackup;
		// As in the other five path setters, a sibling that already has a value is never
		// overwritten.
		updateAlleVerzeichnisse(verzBackup);
	}

	public String getUstSatz() {
		return ustSatz;
	}

	public void setUstSatz(String ustSatz) {
		// Stored as text; passing null returns the field to its initial state.
		this.ustSatz = ustSatz;
	}

	public String getVerzKundenImport() {
		return verzKundenImport;
	}

	public void setVerzKundenImport(String verzKundenImport) {
		this.verzKundenImport = verzKundenImport;
	}
	
	public int getMaxKundenNr() {
		return maxKundenNr;
	}
	
	
	public void setMaxKundenNr(int maxKundenNr) {
		// maxKundenNr also starts at 1000; the setter takes any int, including a lower one.
		this.maxKundenNr = maxKundenNr;
	}
	
	public String getVerzRechnungenImport() {
		return verzRechnungenImport;
	}

	public void setVerzRechnungenImport(String verzRechnungenImport) {
		this.verzRechnungenImport = verzRechnungenImport;
	}

	public String getVerzRechnungenPdfExport() {
		return verzRechnungenPdfExport;
	}

	public void setVerzRechnungenPdfExport(String verzRechnungenPdfExport) {
		this.verzRechnungenPdfExport = verzRechnungenPdfExport;
	}

	public int getLastRechnungsNr() {
		return lastRechnungsNr;
	}

	public void setLastRechnungsNr(int lastRechnungsNr) {
		// No check that the new number is above the old one.
		this.lastRechnungsNr = lastRechnungsNr;
	}

	public int getLastDokumentNr() {
		return lastDokumentNr;
	}

	public void setLastDokumentNr(int lastDokumentNr) {
		this.lastDokumentNr = lastDokumentNr;
	}


	public int getLastVertragNr() {
		return lastVertragNr;
	}


	public void setLastVertragNr(int lastVertragNr) {
		this.lastVertragNr = lastVertragNr;
	}


	public String getPraefixVertrag() {
		return praefixVertrag;
	}


	public void setPraefixVertrag(String praefixVertrag) {
		this.praefixVertrag = praefixVertrag;
	}


	public String getPreisenart() {
		return preisenart;
	}

	/**
	 * Any text is accepted; the class does not restrict it to "NETTO".
	 */
	public void setPreisenart(String preisenart) {
		this.preisenart = preisenart;
	}

	public String getWaehrung() {
		return waehrung;
	}

	public void setWaehrung(String waehrung) {
		this.waehrung = waehrung;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getPraefixKunden() {
		return praefixKunden;
	}

	public void setPraefixKunden(String praefixKunden) {
		// Passing "" removes the default "K" prefix.
		this.praefixKunden = praefixKunden;
	}

	public String getPraefixRechnung() {
		return praefixRechnung;
	}

	public void setPraefixRechnung(String praefixRechnung) {
		this.praefixRechnung = praefixRechnung;
	}

	public String getPraefixDokument() {
		return praefixDokument;
	}

	public void setPraefixDokument(String praefixDokument) {
		this.praefixDokument = praefixDokument;
	}

	public int getLastZeId() {
		return lastZeId;
	}
	
	public void setLastZeId(int lastZeId) {
		this.lastZeId = lastZeId;
	}

	public int getLastMvId() {
		return lastMvId;
	}

	public void setLastMvId(int lastMvId) {
		this.lastMvId = lastMvId;
	}

	public boolean isZugfred() {
		return zugfred;
	}

	public void setZugfred(boolean zugfred) {
		this.zugfred = zugfred;
	}

	public String getZugfredOrgname() {
		return zugfredOrgname;
	}

	public void setZugfredOrgname(String zugfredOrgname) {
		this.zugfredOrgname = zugfredOrgname;
	}

	public String getZugfredStr() {
		return zugfredStr;
	}

	public void setZugfredStr(String zugfredStr) {
		this.zugfredStr = zugfredStr;
	}

	public String getZugfredPlz() {
		return zugfredPlz;
	}

	public void setZugfredPlz(String zugfredPlz) {
		this.zugfredPlz = zugfredPlz;
	}

	public String getLandIso2() {
		return landIso2;
	}

	public void setLandIso2(String landIso2) {
		this.landIso2 = landIso2;
	}

	public String getZugfredOrt() {
		return zugfredOrt;
	}

	public void setZugfredOrt(String zugfredOrt) {
		this.zugfredOrt = zugfredOrt;
	}

	public String getZugfredLand() {
		return zugfredLand;
	}

	public void setZugfredLand(String zugfredLand) {
		this.zugfredLand = zugfredLand;
	}

	public String getZugfredTaxId() {
		return zugfredTaxId;
	}

	public void setZugfredTaxId(String zugfredTaxId) {
		this.zugfredTaxId = zugfredTaxId;
	}

	public String getZugfredVatId() {
		return zugfredVatId;
	}

	public void setZugfredVatId(String zugfredVatId) {
		this.zugfredVatId = zugfredVatId;
	}

	public String getVerzMvVorl() {
		return verzMvVorl;
	}

	public void setVerzMvVorl(String verzMvVorl) {
		this.verzMvVorl = verzMvVorl;
	}

	public String getGeldkontoAusgabeDefault() {
		return geldkontoAusgabeDefault;
	}

	public void setGeldkontoAusgabeDefault(String geldkontoAusgabeDefault) {
		this.geldkontoAusgabeDefault = geldkontoAusgabeDefault;
	}

	public String getGeldkontoRechnungDefault() {
		return geldkontoRechnungDefault;
	}

	public void setGeldkontoRechnungDefault(String geldkontoRechnungDefault) {
		this.geldkontoRechnungDefault = geldkontoRechnungDefault;
	}

	public String getDieseVersionWirdAktualisiert() {
		return dieseVersionWirdAktualisiert;
	}

	public void setDieseVersionWirdAktualisiert(String dieseVersionWirdAktualisiert) {
		// Plain stored text with an empty default; the class attaches no logic to it.
		this.dieseVersionWirdAktualisiert = dieseVersionWirdAktualisiert;
	}

	public String getNeueRechnungZahlStatus() {
		return neueRechnungZahlStatus;
	}

	public void setNeueRechnungZahlStatus(String neueRechnungZahlStatus) {
		this.neueRechnungZahlStatus = neueRechnungZahlStatus;
	}

	public int getLastAusgabenNr() {
		return lastAusgabenNr;
	}

	public void setLastAusgabenNr(int lastAusgabenNr) {
		this.lastAusgabenNr = lastAusgabenNr;
	}

	public String getPraefixAusgaben() {
		return praefixAusgaben;
	}

	public void setPraefixAusgaben(String praefixAusgaben) {
		this.praefixAusgaben = praefixAusgaben;
	}

	public int getSortierung1() {
		return sortierung1;
	}

	/**
	 * Stores any int; what each value selects is decided by the code that reads it.
	 */
	public void setSortierung1(int sortierung1) {
		this.sortierung1 = sortierung1;
	}

	public boolean isSortierung1r() {
		return sortierung1r;
	}

	public void setSortierung1r(boolean sortierung1r) {
		this.sortierung1r = sortierung1r;
	}

	public int getSortierung2() {
		return sortierung2;
	}

	public void setSortierung2(int sortierung2) {
		this.sortierung2 = sortierung2;
	}

	public boolean isSortierung2r() {
		return sortierung2r;
	}

	/**
	 * sortierung2r is the only r flag that starts as true.
	 */
	public void setSortierung2r(boolean sortierung2r) {
		this.sortierung2r = sortierung2r;
	}

	public int getSortierung3() {
		return sortierung3;
	}

	public void setSortierung3(int sortierung3) {
		this.sortierung3 = sortierung3;
	}

	public boolean isSortierung3r() {
		return sortierung3r;
	}

	public void setSortierung3r(boolean sortierung3r) {
		this.sortierung3r = sortierung3r;
	}

	public int getSortierung4() {
		return sortierung4;
	}

	public void setSortierung4(int sortierung4) {
		this.sortierung4 = sortierung4;
	}

	public boolean isSortierung4r() {
		return sortierung4r;
	}

	public void setSortierung4r(boolean sortierung4r) {
		this.sortierung4r = sortierung4r;
	}

	public int getSortierung5() {
		return sortierung5;
	}

	public void setSortierung5(int sortierung5) {
		this.sortierung5 = sortierung5;
	}

	public boolean isSortierung5r() {
		return sortierung5r;
	}

	public void setSortierung5r(boolean sortierung5r) {
		this.sortierung5r = sortierung5r;
	}

	public int getSortierung6() {
		return sortierung6;
	}

	public void setSortierung6(int sortierung6) {
		this.sortierung6 = sortierung6;
	}

	public boolean isSortierung6r() {
		return sortierung6r;
	}

	public void setSortierung6r(boolean sortierung6r) {
		this.sortierung6r = sortierung6r;
	}

	public int getSortierung7() {
		return sortierung7;
	}

	public void setSortierung7(int sortierung7) {
		this.sortierung7 = sortierung7;
	}

	public boolean isSortierung7r() {
		return sortierung7r;
	}

	public void setSortierung7r(boolean sortierung7r) {
		this.sortierung7r = sortierung7r;
	}

	public boolean isShowRechnungEingabeOnOpen() {
		return showRechnungEingabeOnOpen;
	}

	public void setShowRechnungEingabeOnOpen(boolean showRechnungEingabeOnOpen) {
		this.showRechnungEingabeOnOpen = showRechnungEingabeOnOpen;
	}

	public String getVerwendungszweck() {
		return verwendungszweck;
	}

	public void setVerwendungszweck(String verwendungszweck) {
		// Null is allowed and is also the default.
		this.verwendungszweck = verwendungszweck;
	}

	public String getFormatTmDatum() {
		return formatTmDatum;
	}

	public void setFormatTmDatum(String formatTmDatum) {
		// Empty by default and stored without any check.
		this.formatTmDatum = formatTmDatum;
	}

	public String getSpalteBeschreibung() {
		return spalteBeschreibung;
	}

	public void setSpalteBeschreibung(String spalteBeschreibung) {
		this.spalteBeschreibung = spalteBeschreibung;
	}

	public String getSpalteFaktor() {
		return spalteFaktor;
	}

	public void setSpalteFaktor(String spalteFaktor) {
		this.spalteFaktor = spalteFaktor;
	}

	public String getSpaltePreis() {
		return spaltePreis;
	}

	public void setSpaltePreis(String spaltePreis) {
		this.spaltePreis = spaltePreis;
	}

	public String getSpalteBetrag() {
		return spalteBetrag;
	}

	public void setSpalteBetrag(String spalteBetrag) {
		this.spalteBetrag = spalteBetrag;
	}

	public int getLastVertragsabrNr() {
		return lastVertragsabrNr;
	}

	public void setLastVertragsabrNr(int lastVertragsabrNr) {
		// Counter with the same start of 1000 as the others, stored unchecked.
		this.lastVertragsabrNr = lastVertragsabrNr;
	}

	public String getSepaName() {
		return sepaName;
	}

	public void setSepaName(String sepaName) {
		this.sepaName = sepaName;
	}

	public String getSepaIBAN() {
		return sepaIBAN;
	}

	public void setSepaIBAN(String sepaIBAN) {
		this.sepaIBAN = sepaIBAN;
	}

	public String getSepaBIC() {
		return sepaBIC;
	}

	public void setSepaBIC(String sepaBIC) {
		this.sepaBIC = sepaBIC;
	}

	public String getSepaGlaebigerid() {
		return sepaGlaebigerid;
	}

	public void setSepaGlaebigerid(String sepaGlaebigerid) {
		this.sepaGlaebigerid = sepaGlaebigerid;
	}

	
	public String getVerzSepa() {
		return verzSepa;
	}

	public void setVerzSepa(String verzSepa) {
		// Like verzBilder, this path is not filled in by updateAlleVerzeichnisse.
		this.verzSepa = verzSepa;
	}

	public int getDialogAbstand() {
		return dialogAbstand;
	}

	public void setDialogAbstand(int dialogAbstand) {
		this.dialogAbstand = dialogAbstand;
	}

	public String getVerzImportXML() {
		return verzImportXML;
	}

	public void setVerzImportXML(String verzImportXML) {
		this.verzImportXML = verzImportXML;
	}

	public TmBetrag getScale() {
		return scale;
	}

	public void setScale(TmBetrag scale) {
		// Replaces the held object; null is stored as is.
		this.scale = scale;
	}

	public String getTmbetragTsnd() {
		return tmbetragTsnd;
	}

	public void setTmbetragTsnd(String tmbetragTsnd) {
		// Stored and returned unchanged; no link to scale is enforced.
		this.tmbetragTsnd = tmbetragTsnd;
	}

	public String getTmbetragCent() {
		return tmbetragCent;
	}

	public void setTmbetragCent(String tmbetragCent) {
		this.tmbetragCent = tmbetragCent;
	}
	
	
}
