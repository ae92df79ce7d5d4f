/*
 * Holds one direct debit record as plain values passed through getters and setters with no
 * validation or logic. Every String field starts empty, betrag starts as a fresh TmBetrag,
 * generiert starts false and idLatschrift starts at 0. IBAN, BIC, currency and sequence are stored
 * exactly as given, so any format rules for them must be enforced by the code that fills or reads
 * this object.
 */
package dordeto.dto;

/**
 * A SEPA direct debit made from a contract billing.
 */
public class VertragslastschriftDto {

    /**
     * The billing, invoice and contract numbers are three independent strings; nothing here checks
     * that they belong together.
     */
    private String abrechnungsnummer = "";
    private String bank = "";
    /**
     * Created with the object so getBetrag returns non-null until setBetrag replaces it.
     */
    private TmBetrag betrag = new TmBetrag();
    /**
     * Bank identifiers and the account holder are plain strings with no format or length check.
     */
    private String bic = "";
    private String createTimestamp = "";
    private String dateiName = "";
    private String dtSignatur = "";
    /**
     * Starts false and changes only through setGeneriert.
     */
    private boolean generiert;
    private String iban = "";
    /**
     * Stays 0 until set; the id is an int here, unlike the string numbers beside it.
     */
    private int idLatschrift;
    private String inhaber = "";
    private String mandant = "";
    private String nummer = "";
    private String rechnungsnummer = "";
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String sequenz = "";
    private String vertragsnummer = "";
    private String verwendungszweck = "";
    private String waehrung = "";

    public VertragslastschriftDto() {
    }

    public String getAbrechnungsnummer() {
        return abrechnungsnummer;
    }

    public void setAbrechnungsnummer(String abrechnungsnummer) {
        this.abrechnungsnummer = abrechnungsnummer;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public TmBetrag getBetrag() {
        return betrag;
    }

    /**
     * The reference is stored unchanged, so null is accepted and later changes to the passed
     * TmBetrag show through getBetrag.
     */
    public void setBetrag(TmBetrag betrag) {
        this.betrag = betrag;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getDateiName() {
        return dateiName;
    }

    public void setDateiName(String dateiName) {
        this.dateiName = dateiName;
    }

    public String getDtSignatur() {
        return dtSignatur;
    }

    public void setDtSignatur(String dtSignatur) {
        this.dtSignatur = dtSignatur;
    }

    public boolean isGeneriert() {
        return generiert;
    }

    public void setGeneriert(boolean generiert) {
        this.generiert = generiert;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public int getIdLatschrift() {
        return idLatschrift;
    }

    public void setIdLatschrift(int idLatschrift) {
        this.idLatschrift = idLatschrift;
    }

    public String getInhaber() {
        return inhaber;
    }

    public void setInhaber(String inhaber) {
        this.inhaber = inhaber;
    }

    public String getMandant() {
        return mandant;
    }

    public void setMandant(String mandant) {
        this.mandant = mandant;
    }

    public String getNummer() {
        return nummer;
    }

    public void setNummer(String nummer) {
        this.nummer = nummer;
    }

    public String getRechnungsnummer() {
        return rechnungsnummer;
    }

    public void setRechnungsnummer(String rechnungsnummer) {
        this.rechnungsnummer = rechnungsnummer;
    }

    public String getSequenz() {
        return sequenz;
    }

    public void setSequenz(String sequenz) {
        this.sequenz = sequenz;
    }

    public String getVertragsnummer() {
        return vertragsnummer;
    }

    public void setVertragsnummer(String vertragsnummer) {
        this.vertragsnummer = vertragsnummer;
    }

    public String getVerwendungszweck() {
        return verwendungszweck;
    }

    public void setVerwendungszweck(String verwendungszweck) {
        this.verwendungszweck = verwendungszweck;
    }

    public String getWaehrung() {
        return waehrung;
    }

    public void setWaehrung(String waehrung) {
        this.waehrung = waehrung;
    }
}
