/*
 * Holds one contract billing as plain mutable values, read and written through getters and setters
 * with no checks or logic between them. Every String field starts as an empty string and each
 * amount as a fresh TmBetrag, so a new object returns no null from those getters until a setter
 * stores one. The two booleans start false and idAbrechnung starts at 0.
 */
package dordeto.dto;

/**
 * One billing of a contract: the period, the invoice made and whether it was mailed and put into a SEPA file.
 */
public class VertragsabrechnungDto {

    /**
     * The billing period is kept as two free strings; nothing here checks their format or that ab
     * comes before bis.
     */
    private String ab = "";
    private String bis = "";
    /**
     * Gross and net are independent objects; nothing here derives one from the other or keeps them
     * consistent.
     */
    private TmBetrag brutto = new TmBetrag();
    private String createTimestamp = "";
    /**
     * Stays 0 until setIdAbrechnung is called, so a 0 here means no id has been assigned through
     * this object.
     */
    private int idAbrechnung;
    private String kundenName = "";
    private String kundenNummer = "";
    /**
     * The mail and SEPA flags are separate; setting one never changes the other.
     */
    private boolean mailVerschickt;
    private TmBetrag netto = new TmBetrag();
    private String nummer = "";
    private String rechnungsnummer = "";
    private boolean sepaErstellt;
    private String vertragsart = "";
    /**
     * The contract id and the contract number are two separate strings, and no setter keeps them
     * in step.
     */
    private String vertragsid = "";
    private String vertragsnummer = "";

    public VertragsabrechnungDto() {
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getBis() {
        return bis;
    }

    public void setBis(String bis) {
        this.bis = bis;
    }

    public TmBetrag getBrutto() {
        return brutto;
    }

    /**
     * Stores the given reference as is, so null is accepted and getBrutto then returns null; the
     * same holds for setNetto.
     */
    public void setBrutto(TmBetrag brutto) {
        this.brutto = brutto;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public int getIdAbrechnung() {
        return idAbrechnung;
    }

    public void setIdAbrechnung(int idAbrechnung) {
        this.idAbrechnung = idAbrechnung;
    }

    public String getKundenName() {
        return kundenName;
    }

    public void setKundenName(String kundenName) {
        this.kundenName = kundenName;
    }

    public String getKundenNummer() {
        return kundenNummer;
    }

    public void setKundenNummer(String kundenNummer) {
        this.kundenNummer = kundenNummer;
    }

    public boolean isMailVerschickt() {
        return mailVerschickt;
    }

    public void setMailVerschickt(boolean mailVerschickt) {
        this.mailVerschickt = mailVerschickt;
    }

    public TmBetrag getNetto() {
        return netto;
    }

    public void setNetto(TmBetrag netto) {
        this.netto = netto;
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

    public boolean isSepaErstellt() {
        return sepaErstellt;
    }

    public void setSepaErstellt(boolean sepaErstellt) {
        this.sepaErstellt = sepaErstellt;
    }

    public String getVertragsart() {
        return vertragsart;
    }

    public void setVertragsart(String vertragsart) {
        this.vertragsart = vertragsart;
    }

    public String getVertragsid() {
        return vertragsid;
    }

    public void setVertragsid(String vertragsid) {
        this.vertragsid = vertragsid;
    }

    public String getVertragsnummer() {
        return vertragsnummer;
    }

    public void setVertragsnummer(String vertragsnummer) {
        this.vertragsnummer = vertragsnummer;
    }
}
