/*
 * Holds one document with its type, number, status, header lines, customer address, positions,
 * four amounts and footer columns, as fields with getters and setters. The _html getters pass
 * single fields through RechnungDto.stringToHtml, and getDocBezOhneSonderzeichen borrows
 * RechnungDto's conversion of an invoice number. clone copies every field but the id into a new
 * DokumentDto, while cloneRechnung moves only logo, header, customer, positions, amounts and
 * footer texts into a new RechnungDto. Both copy methods list the fields by hand, so a field added
 * to the class has to be added to them as well.
 */
package dordeto.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A document (offer, delivery note, letter, ...) with the header, customer, positions, amounts and
 * footer of an invoice. Every String field starts as "".
 */
public class DokumentDto {

    /**
     * Each new document gets its own four TmBetrag instances; clone and cloneRechnung call clone
     * on all four, so none of them may be set to null.
     */
    private TmBetrag betragBrutto = new TmBetrag();
    private TmBetrag betragMwst = new TmBetrag();
    private TmBetrag betragMwstSatz = new TmBetrag();
    private TmBetrag betragNetto = new TmBetrag();
    private String betreff = "";
    private String datum = "";
    private String docArt = "";
    private String docNummer = "";
    private String footer = "";
    private String footerCol1 = "";
    private String footerCol2 = "";
    private String footerCol3 = "";
    private String footerCol4 = "";
    /**
     * Number of footer columns, 4 on a new document to match footerCol1 to footerCol4; the setter
     * stores any int without a range check.
     */
    private int footerColAnz = 4;
    /**
     * Neither copy method carries this over, and cloneRechnung gives the invoice no id from it
     * either.
     */
    private int idDokument;
    private String internenotiz = "";
    private String kundenAnrede = "";
    private String kundenAnsprechpartner = "";
    private String kundenLand = "";
    private String kundenMail = "";
    private String kundenName1 = "";
    private String kundenName2 = "";
    private String kundennummer = "";
    private String kundenOrt = "";
    private String kundenPlz = "";
    private String kundenStrasse = "";
    private String kundenTelefon = "";
    private String logoName = "";
    private String logoPfad = "";
    private String rechnungsart = "";
    /**
     * Starts as an empty list; the getter hands out this same list and the setter stores the
     * caller's list without copying, so adding a position through either changes this document.
     * Both copy methods iterate it, so it must not be null.
     */
    private List<RechnungspositionDto> rechnungsPositionen = new ArrayList<>();
    /**
     * rh and RHzeile0 to RHzeile9 are copied one by one in both copy methods; each RHzeile has an
     * _html getter, rh has none.
     */
    private String rh = "";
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
    private String status = "";
    private String vorlage = "";
    private String vorlageText1 = "";
    private String vorlageText2 = "";

    public DokumentDto() {
    }

    /**
     * Document type and number, reduced to ASCII letters, digits and '_' (the space between them
     * too), for file names: "Angebot" and "A-7" give "Angebot_A_7".
     */
    public String getDocBezOhneSonderzeichen() {
        // Throwaway RechnungDto used only for its number conversion; type and number are joined
        // with a space and converted as one string.
        RechnungDto bezeichnung = new RechnungDto();
        bezeichnung.setRechnungsNummer(this.docArt + " " + this.docNummer);
        return bezeichnung.getRechnungsNummerOhneSonderzeichen();
    }

    /**
     * Each _html getter hands one field to RechnungDto.stringToHtml and returns that result; the
     * stored field is left as it is.
     */
    public String getKundenAnsprechpartner_html() {
        return RechnungDto.stringToHtml(getKundenAnsprechpartner());
    }

    public String getFooterCol1_html() {
        return RechnungDto.stringToHtml(getFooterCol1());
    }

    public String getFooterCol2_html() {
        return RechnungDto.stringToHtml(getFooterCol2());
    }

    public String getFooterCol3_html() {
        return RechnungDto.stringToHtml(getFooterCol3());
    }

    public String getFooterCol4_html() {
        return RechnungDto.stringToHtml(getFooterCol4());
    }

    public String getRHzeile0_html() {
        return RechnungDto.stringToHtml(getRHzeile0());
    }

    public String getRHzeile1_html() {
        return RechnungDto.stringToHtml(getRHzeile1());
    }

    public String getRHzeile2_html() {
        return RechnungDto.stringToHtml(getRHzeile2());
    }

    public String getRHzeile3_html() {
        return RechnungDto.stringToHtml(getRHzeile3());
    }

    public String getRHzeile4_html() {
        return RechnungDto.stringToHtml(getRHzeile4());
    }

    public String getRHzeile5_html() {
        return RechnungDto.stringToHtml(getRHzeile5());
    }

    public String getRHzeile6_html() {
        return RechnungDto.stringToHtml(getRHzeile6());
    }

    public String getRHzeile7_html() {
        return RechnungDto.stringToHtml(getRHzeile7());
    }

    public String getRHzeile8_html() {
        return RechnungDto.stringToHtml(getRHzeile8());
    }

    public String getRHzeile9_html() {
        return RechnungDto.stringToHtml(getRHzeile9());
    }

    public String getKundenName1_html() {
        return RechnungDto.stringToHtml(getKundenName1());
    }

    public String getKundenName2_html() {
        return RechnungDto.stringToHtml(getKundenName2());
    }

    public String getVorlageText1_html() {
        return RechnungDto.stringToHtml(getVorlageText1());
    }

    public String getVorlageText2_html() {
        return RechnungDto.stringToHtml(getVorlageText2());
    }

    /**
     * Deep copy: positions and amounts are copied, so the copy can be edited on its own. The id
     * keeps its default, as the copy is a new document.
     */
    @Override
    public DokumentDto clone() {
        // Starts from a fresh DokumentDto, whose own empty position list is filled and whose new
        // amounts are replaced below.
        DokumentDto result = new DokumentDto();
        result.docArt = this.docArt;
        result.rechnungsart = this.rechnungsart;
        result.status = this.status;
        result.docNummer = this.docNummer;
        result.betreff = this.betreff;
        result.datum = this.datum;
        result.logoName = this.logoName;
        result.logoPfad = this.logoPfad;
        result.internenotiz = this.internenotiz;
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
        // Each position is cloned into the copy's own list, so adding or removing positions on the
        // copy leaves this document's list alone.
        for (RechnungspositionDto position : this.rechnungsPositionen) {
            result.rechnungsPositionen.add(position.clone());
        }
        // The amounts go through TmBetrag.clone instead of the copy taking over the references
        // held by this document.
        result.betragNetto = this.betragNetto.clone();
        result.betragMwstSatz = this.betragMwstSatz.clone();
        result.betragMwst = this.betragMwst.clone();
        result.betragBrutto = this.betragBrutto.clone();
        result.footer = this.footer;
        // Copied here, but cloneRechnung has no counterpart for the column count.
        result.footerColAnz = this.footerColAnz;
        result.footerCol1 = this.footerCol1;
        result.footerCol2 = this.footerCol2;
        result.footerCol3 = this.footerCol3;
        result.footerCol4 = this.footerCol4;
        return result;
    }

    /**
     * The counterpart of RechnungDto.cloneDokument: a new invoice with this document's logo,
     * header, customer, positions (copied), amounts and footer.
     */
    public RechnungDto cloneRechnung() {
        // docArt, docNummer, rechnungsart, status, betreff, datum, internenotiz, vorlage,
        // vorlageText1, vorlageText2, footerColAnz and idDokument are not copied, so the invoice
        // keeps RechnungDto's own values for whichever of these it has.
        RechnungDto result = new RechnungDto();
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
        // A new raw-typed list, so the invoice gets its own list of cloned positions rather than
        // this document's list.
        List positionen = new ArrayList();
        for (RechnungspositionDto position : this.rechnungsPositionen) {
            positionen.add(position.clone());
        }
        result.setRechnungsPositionen(positionen);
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
     * The amount getters return the held TmBetrag itself, so changing it through the returned
     * reference changes this document's amount.
     */
    public TmBetrag getBetragBrutto() {
        return betragBrutto;
    }

    /**
     * The amount setters store the given instance itself; a null here makes clone and
     * cloneRechnung throw NullPointerException.
     */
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

    public TmBetrag getBetragNetto() {
        return betragNetto;
    }

    public void setBetragNetto(TmBetrag betragNetto) {
        this.betragNetto = betragNetto;
    }

    public String getBetreff() {
        return betreff;
    }

    public void setBetreff(String betreff) {
        this.betreff = betreff;
    }

    /**
     * Kept as a plain string; no date format is checked on set.
     */
    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    /**
     * Used with docNummer by getDocBezOhneSonderzeichen to build a file-name form of the document.
     */
    public String getDocArt() {
        return docArt;
    }

    public void setDocArt(String docArt) {
        this.docArt = docArt;
    }

    public String getDocNummer() {
        return docNummer;
    }

    public void setDocNummer(String docNummer) {
        this.docNummer = docNummer;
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

    public int getFooterColAnz() {
        return footerColAnz;
    }

    public void setFooterColAnz(int footerColAnz) {
        this.footerColAnz = footerColAnz;
    }

    public int getIdDokument() {
        return idDokument;
    }

    public void setIdDokument(int idDokument) {
        this.idDokument = idDokument;
    }

    /**
     * clone copies this note, cloneRechnung does not, so it stays out of an invoice made from this
     * document.
     */
    public String getInternenotiz() {
        return internenotiz;
    }

    public void setInternenotiz(String internenotiz) {
        this.internenotiz = internenotiz;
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

    /**
     * Held as a string, so leading zeros and letters in the customer number survive unchanged.
     */
    public String getKundennummer() {
        return kundennummer;
    }

    public void setKundennummer(String kundennummer) {
        this.kundennummer = kundennummer;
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

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public String getLogoPfad() {
        return logoPfad;
    }

    public void setLogoPfad(String logoPfad) {
        this.logoPfad = logoPfad;
    }

    public String getRechnungsart() {
        return rechnungsart;
    }

    public void setRechnungsart(String rechnungsart) {
        this.rechnungsart = rechnungsart;
    }

    public List<RechnungspositionDto> getRechnungsPositionen() {
        return rechnungsPositionen;
    }

    public void setRechnungsPositionen(List<RechnungspositionDto> rechnungsPositionen) {
        this.rechnungsPositionen = rechnungsPositionen;
    }

    /**
     * Copied by both copy methods, but unlike the RHzeile fields it has no _html getter.
     */
    public String getRh() {
        return rh;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public String getRHzeile0() {
        return RHzeile0;
    }

    public void setRHzeile0(String RHzeile0) {
        this.RHzeile0 = RHzeile0;
    }

    public String getRHzeile1() {
        return RHzeile1;
    }

    public void setRHzeile1(String RHzeile1) {
        this.RHzeile1 = RHzeile1;
    }

    public String getRHzeile2() {
        return RHzeile2;
    }

    public void setRHzeile2(String RHzeile2) {
        this.RHzeile2 = RHzeile2;
    }

    public String getRHzeile3() {
        return RHzeile3;
    }

    public void setRHzeile3(String RHzeile3) {
        this.RHzeile3 = RHzeile3;
    }

    public String getRHzeile4() {
        return RHzeile4;
    }

    public void setRHzeile4(String RHzeile4) {
        this.RHzeile4 = RHzeile4;
    }

    public String getRHzeile5() {
        return RHzeile5;
    }

    public void setRHzeile5(String RHzeile5) {
        this.RHzeile5 = RHzeile5;
    }

    public String getRHzeile6() {
        return RHzeile6;
    }

    public void setRHzeile6(String RHzeile6) {
        this.RHzeile6 = RHzeile6;
    }

    public String getRHzeile7() {
        return RHzeile7;
    }

    public void setRHzeile7(String RHzeile7) {
        this.RHzeile7 = RHzeile7;
    }

    public String getRHzeile8() {
        return RHzeile8;
    }

    public void setRHzeile8(String RHzeile8) {
        this.RHzeile8 = RHzeile8;
    }

    public String getRHzeile9() {
        return RHzeile9;
    }

    public void setRHzeile9(String RHzeile9) {
        this.RHzeile9 = RHzeile9;
    }

    /**
     * Plain string set by the caller; clone keeps it, cloneRechnung leaves it behind.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Setting this does not change vorlageText1 or vorlageText2; the three are stored and copied
     * independently.
     */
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

    /**
     * Like every setter here it stores null as given; an _html getter then passes that null on to
     * RechnungDto.stringToHtml.
     */
    public void setVorlageText2(String vorlageText2) {
        this.vorlageText2 = vorlageText2;
    }
}
