/*
 * A mutable data holder for one contract with a public no-argument constructor and a getter and
 * setter per field, and no logic tying fields together. Text fields start as empty strings, int
 * fields at 0 and boolean flags at false, and the positions list starts empty. Amounts and dates
 * are kept as plain strings, so nothing here parses, checks or converts them. The list of
 * positions is shared by reference in both directions: the getter returns the stored list and the
 * setter keeps the caller's list.
 */
package dordeto.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A contract with a customer: billing period and options, duration, termination, customer and bank data and its positions.
 */
public class VertragDto {

    /**
     * The int fields abrFreq, dauerEinheit, idVertrag and status start at 0; no code here defines
     * what their values mean or limits their range.
     */
    private int abrFreq;
    /**
     * Every boolean option starts false, so a new contract has all these flags off until their
     * setters are called.
     */
    private boolean abrNeueLastschrift;
    private boolean abrNeueMail;
    /**
     * Free text with no check against a fixed set of values.
     */
    private String abrNeueRart = "";
    private boolean abrNeueRechnung;
    private String abrNeueZahlstatus = "";
    private boolean abrVorbeginn;
    private boolean autoVerl;
    /**
     * The amount fields are text, not TmBetrag, and are set independently; no method here derives
     * brutto, netto or ust from one another or from betragSatz.
     */
    private String betragBrutto = "";
    private String betragNetto = "";
    private String betragSatz = "";
    private String betragUst = "";
    /**
     * The count is text while its unit, dauerEinheit, is an int; the two are stored separately and
     * not checked against each other.
     */
    private String dauerAnz = "";
    private int dauerEinheit;
    /**
     * Dates are kept as text in whatever form the caller supplies; an unset date is the empty
     * string.
     */
    private String dtBeginn = "";
    private String dtEnde = "";
    private String dtKuendZum = "";
    private String dtLast = "";
    private String dtNext = "";
    /**
     * Two identifiers of different types, a String and an int, each set on its own; nothing here
     * keeps them in step.
     */
    private String id = "";
    private int idVertrag;
    private String kuendGrund = "";
    private boolean kuendVormerken;
    private String kundenAnrede = "";
    private String kundenAnsprechpartner = "";
    private String kundenBank = "";
    private String kundenBic = "";
    private String kundenEmp1 = "";
    private String kundenEmp2 = "";
    private String kundenIban = "";
    private String kundenKontoinhaber = "";
    private String kundenLand = "";
    private String kundenMail = "";
    private String kundenMandant = "";
    private String kundenNr = "";
    private String kundenOrt = "";
    private String kundenPlz = "";
    private String kundenStr = "";
    private String kundenTel = "";
    private String kundenUnterschrift = "";
    private String nummer = "";
    /**
     * Starts as an empty ArrayList, so getPositionen returns a usable list on a new object.
     */
    private List<VertragsposDto> positionen = new ArrayList<>();
    private int status;
    private String vertragsart = "";

    /**
     * Leaves every field at its declared default; data arrives only through the setters.
     */
    public VertragDto() {
    }

    public int getAbrFreq() {
        return abrFreq;
    }

    public void setAbrFreq(int abrFreq) {
        this.abrFreq = abrFreq;
    }

    public boolean isAbrNeueLastschrift() {
        return abrNeueLastschrift;
    }

    public void setAbrNeueLastschrift(boolean abrNeueLastschrift) {
        this.abrNeueLastschrift = abrNeueLastschrift;
    }

    public boolean isAbrNeueMail() {
        return abrNeueMail;
    }

    public void setAbrNeueMail(boolean abrNeueMail) {
        this.abrNeueMail = abrNeueMail;
    }

    public String getAbrNeueRart() {
        return abrNeueRart;
    }

    /**
     * Stores the reference as given, with no check; null is accepted and later returned by the
     * getter.
     */
    public void setAbrNeueRart(String abrNeueRart) {
        this.abrNeueRart = abrNeueRart;
    }

    public boolean isAbrNeueRechnung() {
        return abrNeueRechnung;
    }

    public void setAbrNeueRechnung(boolean abrNeueRechnung) {
        this.abrNeueRechnung = abrNeueRechnung;
    }

    public String getAbrNeueZahlstatus() {
        return abrNeueZahlstatus;
    }

    public void setAbrNeueZahlstatus(String abrNeueZahlstatus) {
        this.abrNeueZahlstatus = abrNeueZahlstatus;
    }

    public boolean isAbrVorbeginn() {
        return abrVorbeginn;
    }

    public void setAbrVorbeginn(boolean abrVorbeginn) {
        this.abrVorbeginn = abrVorbeginn;
    }

    public boolean isAutoVerl() {
        return autoVerl;
    }

    public void setAutoVerl(boolean autoVerl) {
        this.autoVerl = autoVerl;
    }

    public String getBetragBrutto() {
        return betragBrutto;
    }

    /**
     * Takes the amount as text; nothing here parses it or updates the other three amount fields to
     * match.
     */
    public void setBetragBrutto(String betragBrutto) {
        this.betragBrutto = betragBrutto;
    }

    public String getBetragNetto() {
        return betragNetto;
    }

    public void setBetragNetto(String betragNetto) {
        this.betragNetto = betragNetto;
    }

    public String getBetragSatz() {
        return betragSatz;
    }

    public void setBetragSatz(String betragSatz) {
        this.betragSatz = betragSatz;
    }

    public String getBetragUst() {
        return betragUst;
    }

    public void setBetragUst(String betragUst) {
        this.betragUst = betragUst;
    }

    public String getDauerAnz() {
        return dauerAnz;
    }

    public void setDauerAnz(String dauerAnz) {
        this.dauerAnz = dauerAnz;
    }

    public int getDauerEinheit() {
        return dauerEinheit;
    }

    public void setDauerEinheit(int dauerEinheit) {
        this.dauerEinheit = dauerEinheit;
    }

    public String getDtBeginn() {
        return dtBeginn;
    }

    /**
     * The text is stored unchecked, so nothing here compares dtBeginn with dtEnde.
     */
    public void setDtBeginn(String dtBeginn) {
        this.dtBeginn = dtBeginn;
    }

    public String getDtEnde() {
        return dtEnde;
    }

    public void setDtEnde(String dtEnde) {
        this.dtEnde = dtEnde;
    }

    public String getDtKuendZum() {
        return dtKuendZum;
    }

    public void setDtKuendZum(String dtKuendZum) {
        this.dtKuendZum = dtKuendZum;
    }

    public String getDtLast() {
        return dtLast;
    }

    public void setDtLast(String dtLast) {
        this.dtLast = dtLast;
    }

    public String getDtNext() {
        return dtNext;
    }

    public void setDtNext(String dtNext) {
        this.dtNext = dtNext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdVertrag() {
        return idVertrag;
    }

    public void setIdVertrag(int idVertrag) {
        this.idVertrag = idVertrag;
    }

    public String getKuendGrund() {
        return kuendGrund;
    }

    public void setKuendGrund(String kuendGrund) {
        this.kuendGrund = kuendGrund;
    }

    public boolean isKuendVormerken() {
        return kuendVormerken;
    }

    public void setKuendVormerken(boolean kuendVormerken) {
        this.kuendVormerken = kuendVormerken;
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

    public String getKundenBank() {
        return kundenBank;
    }

    public void setKundenBank(String kundenBank) {
        this.kundenBank = kundenBank;
    }

    public String getKundenBic() {
        return kundenBic;
    }

    public void setKundenBic(String kundenBic) {
        this.kundenBic = kundenBic;
    }

    public String getKundenEmp1() {
        return kundenEmp1;
    }

    public void setKundenEmp1(String kundenEmp1) {
        this.kundenEmp1 = kundenEmp1;
    }

    public String getKundenEmp2() {
        return kundenEmp2;
    }

    public void setKundenEmp2(String kundenEmp2) {
        this.kundenEmp2 = kundenEmp2;
    }

    public String getKundenIban() {
        return kundenIban;
    }

    /**
     * Stores the text as given, with no format check or normalisation.
     */
    public void setKundenIban(String kundenIban) {
        this.kundenIban = kundenIban;
    }

    public String getKundenKontoinhaber() {
        return kundenKontoinhaber;
    }

    public void setKundenKontoinhaber(String kundenKontoinhaber) {
        this.kundenKontoinhaber = kundenKontoinhaber;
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

    public String getKundenMandant() {
        return kundenMandant;
    }

    public void setKundenMandant(String kundenMandant) {
        this.kundenMandant = kundenMandant;
    }

    public String getKundenNr() {
        return kundenNr;
    }

    public void setKundenNr(String kundenNr) {
        this.kundenNr = kundenNr;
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

    public String getKundenStr() {
        return kundenStr;
    }

    public void setKundenStr(String kundenStr) {
        this.kundenStr = kundenStr;
    }

    public String getKundenTel() {
        return kundenTel;
    }

    public void setKundenTel(String kundenTel) {
        this.kundenTel = kundenTel;
    }

    public String getKundenUnterschrift() {
        return kundenUnterschrift;
    }

    public void setKundenUnterschrift(String kundenUnterschrift) {
        this.kundenUnterschrift = kundenUnterschrift;
    }

    public String getNummer() {
        return nummer;
    }

    public void setNummer(String nummer) {
        this.nummer = nummer;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing positions through it
     * changes this contract.
     */
    public List<VertragsposDto> getPositionen() {
        return positionen;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show up here; passing null
     * makes getPositionen return null.
     */
    public void setPositionen(List<VertragsposDto> positionen) {
        this.positionen = positionen;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted, with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getVertragsart() {
        return vertragsart;
    }

    public void setVertragsart(String vertragsart) {
        this.vertragsart = vertragsart;
    }
}
