/*
 * Holds a time account's data, mostly as strings, plus three boolean flags. Each flag has two
 * setters: a String overload that maps "J" to true and anything else to false, and a boolean
 * overload that stores its argument directly. The flag getters are named get rather than is.
 * Rates, contingent and daily limits stay strings, so no computation with them happens here.
 */
package dordeto.dto.ze;

/**
 * A time account (project) that time entries are booked on, with its billing rates, contingent
 * and travel allowance; the flags are set from "J"/"N".
 */
public class ZeZeitkontoDto {

    private String bezeichnung = "";
    /**
     * Three rate strings held independently; nothing in this class chooses among them.
     */
    private String faktura_Satz1 = "";
    private String faktura_Satz2 = "";
    private String faktura_Satz3 = "";
    /**
     * The validity range is two free strings; nothing here checks their order or format.
     */
    private String gilAb = "";
    private String giltBis = "";
    private boolean istAktiv;
    private boolean istFestpreis;
    private boolean istReisepauschale;
    /**
     * Both are strings, so nothing here compares the booked amount with the contingent or stops it
     * from exceeding it.
     */
    private String kontingent = "";
    private String kontingent_gebucht = "";
    /**
     * The daily limits are stored but not enforced by any member of this class.
     */
    private String maxReisePerTag = "";
    private String maxStundenPerTag = "";
    private String nummer = "";
    private String reisePauschaleSatz = "";
    private String reiseSatz = "";

    public ZeZeitkontoDto() {
    }

    /**
     * "J" sets the flag, anything else clears it.
     */
    public void setIstAktiv(String value) {
        // The literal comes first, so a null value yields false instead of a NullPointerException;
        // equals is case sensitive, so "j" or "Ja" also yield false.
        this.istAktiv = "J".equals(value);
    }

    /**
     * Same mapping as setIstAktiv(String): only exactly "J" gives true.
     */
    public void setIstFestpreis(String value) {
        this.istFestpreis = "J".equals(value);
    }

    /**
     * Same mapping: only exactly "J" gives true.
     */
    public void setIstReisepauschale(String value) {
        this.istReisepauschale = "J".equals(value);
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getFaktura_Satz1() {
        return faktura_Satz1;
    }

    public void setFaktura_Satz1(String faktura_Satz1) {
        this.faktura_Satz1 = faktura_Satz1;
    }

    public String getFaktura_Satz2() {
        return faktura_Satz2;
    }

    public void setFaktura_Satz2(String faktura_Satz2) {
        this.faktura_Satz2 = faktura_Satz2;
    }

    public String getFaktura_Satz3() {
        return faktura_Satz3;
    }

    public void setFaktura_Satz3(String faktura_Satz3) {
        this.faktura_Satz3 = faktura_Satz3;
    }

    public String getGilAb() {
        return gilAb;
    }

    public void setGilAb(String gilAb) {
        this.gilAb = gilAb;
    }

    public String getGiltBis() {
        return giltBis;
    }

    public void setGiltBis(String giltBis) {
        this.giltBis = giltBis;
    }

    public boolean getIstAktiv() {
        return istAktiv;
    }

    /**
     * The overload is chosen by the argument's static type; a null literal fits only the String
     * overload and so clears the flag.
     */
    public void setIstAktiv(boolean istAktiv) {
        this.istAktiv = istAktiv;
    }

    public boolean getIstFestpreis() {
        return istFestpreis;
    }

    public void setIstFestpreis(boolean istFestpreis) {
        this.istFestpreis = istFestpreis;
    }

    public boolean getIstReisepauschale() {
        return istReisepauschale;
    }

    public void setIstReisepauschale(boolean istReisepauschale) {
        this.istReisepauschale = istReisepauschale;
    }

    public String getKontingent() {
        return kontingent;
    }

    public void setKontingent(String kontingent) {
        this.kontingent = kontingent;
    }

    public String getKontingent_gebucht() {
        return kontingent_gebucht;
    }

    public void setKontingent_gebucht(String kontingent_gebucht) {
        this.kontingent_gebucht = kontingent_gebucht;
    }

    public String getMaxReisePerTag() {
        return maxReisePerTag;
    }

    public void setMaxReisePerTag(String maxReisePerTag) {
        this.maxReisePerTag = maxReisePerTag;
    }

    public String getMaxStundenPerTag() {
        return maxStundenPerTag;
    }

    public void setMaxStundenPerTag(String maxStundenPerTag) {
        this.maxStundenPerTag = maxStundenPerTag;
    }

    public String getNummer() {
        return nummer;
    }

    public void setNummer(String nummer) {
        this.nummer = nummer;
    }

    public String getReisePauschaleSatz() {
        return reisePauschaleSatz;
    }

    public void setReisePauschaleSatz(String reisePauschaleSatz) {
        this.reisePauschaleSatz = reisePauschaleSatz;
    }

    public String getReiseSatz() {
        return reiseSatz;
    }

    public void setReiseSatz(String reiseSatz) {
        this.reiseSatz = reiseSatz;
    }
}
