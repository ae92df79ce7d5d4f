/*
 * Holds one customer record as separate text fields: postal address, two recipient lines, contact
 * person, salutation, mail, phone, note and bank account, plus an int key. Every String starts as
 * "", so a field that was never set reads as empty rather than null. The class checks no format,
 * so IBAN, BIC, postal code and customer number are stored exactly as given.
 */
package dordeto.dto;

/**
 * A customer with address, contact and bank details (table KUNDEN).
 */
public class KundeDto {

    private String bankBankname = "";
    private String bankBIC = "";
    /**
     * Stored as entered, with or without spaces; no checksum is computed here.
     */
    private String bankIBAN = "";
    private String bankInhaber = "";
    /**
     * The first of two recipient lines of the address block; the second lies in empfaenger2.
     */
    private String empfaenger1 = "";
    private String empfaenger2 = "";
    /**
     * A numeric key, 0 until set. It is separate from kundennr, which is free text and may carry
     * letters or leading zeros.
     */
    private int idKunde;
    /**
     * The salutation is plain text; no fixed set of values is enforced here.
     */
    private String kundenAnrede = "";
    private String kundenAnsprechpartner = "";
    private String kundenMail = "";
    private String kundennr = "";
    private String kundenTelefon = "";
    /**
     * The country is free text; this class does not tie it to a LandDto entry.
     */
    private String land = "";
    /**
     * A free-form note; no length limit is applied here.
     */
    private String notiz = "";
    private String ort = "";
    /**
     * Kept as text, not as a number, so the leading zeros of a postal code survive.
     */
    private String plz = "";
    private String strasse = "";

    public KundeDto() {
    }

    public String getBankBankname() {
        return bankBankname;
    }

    public void setBankBankname(String bankBankname) {
        this.bankBankname = bankBankname;
    }

    public String getBankBIC() {
        return bankBIC;
    }

    public void setBankBIC(String bankBIC) {
        this.bankBIC = bankBIC;
    }

    public String getBankIBAN() {
        return bankIBAN;
    }

    public void setBankIBAN(String bankIBAN) {
        this.bankIBAN = bankIBAN;
    }

    public String getBankInhaber() {
        return bankInhaber;
    }

    public void setBankInhaber(String bankInhaber) {
        this.bankInhaber = bankInhaber;
    }

    public String getEmpfaenger1() {
        return empfaenger1;
    }

    public void setEmpfaenger1(String empfaenger1) {
        this.empfaenger1 = empfaenger1;
    }

    public String getEmpfaenger2() {
        return empfaenger2;
    }

    public void setEmpfaenger2(String empfaenger2) {
        this.empfaenger2 = empfaenger2;
    }

    public int getIdKunde() {
        return idKunde;
    }

    public void setIdKunde(int idKunde) {
        this.idKunde = idKunde;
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

    public String getKundenMail() {
        return kundenMail;
    }

    public void setKundenMail(String kundenMail) {
        this.kundenMail = kundenMail;
    }

    public String getKundennr() {
        return kundennr;
    }

    public void setKundennr(String kundennr) {
        this.kundennr = kundennr;
    }

    public String getKundenTelefon() {
        return kundenTelefon;
    }

    public void setKundenTelefon(String kundenTelefon) {
        this.kundenTelefon = kundenTelefon;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    public String getPlz() {
        return plz;
    }

    public void setPlz(String plz) {
        this.plz = plz;
    }

    public String getStrasse() {
        return strasse;
    }

    public void setStrasse(String strasse) {
        this.strasse = strasse;
    }
}
