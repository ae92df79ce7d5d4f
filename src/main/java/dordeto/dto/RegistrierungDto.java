/*
 * A plain data holder for one registration record: a public no-argument constructor plus one
 * getter and one setter per field, with no logic, checks or links between fields, so each value is
 * read and written on its own.
 */
package dordeto.dto;

/**
 * The registration data of the user, with the registration id given by the licence server.
 */
public class RegistrierungDto {

    /**
     * Every text field starts as an empty string, so a freshly built object returns "" rather than
     * null from these getters until a setter stores null.
     */
    private String anrede = "";
    private String email = "";
    private String firma = "";
    private String land = "";
    private String nachname = "";
    private String ort = "";
    private String plz = "";
    /**
     * An int, unlike the other fields, so it holds 0 until setRegid is called.
     */
    private int regid;
    private String strasse = "";
    private String telefon = "";
    private String vorname = "";
    private String werbung = "";

    /**
     * Leaves every field at its declared default; values arrive only through the setters.
     */
    public RegistrierungDto() {
    }

    public String getAnrede() {
        return anrede;
    }

    public void setAnrede(String anrede) {
        this.anrede = anrede;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stores the text as given, with no format check, trimming or null test.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirma() {
        return firma;
    }

    public void setFirma(String firma) {
        this.firma = firma;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getNachname() {
        return nachname;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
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

    public int getRegid() {
        return regid;
    }

    public void setRegid(int regid) {
        this.regid = regid;
    }

    public String getStrasse() {
        return strasse;
    }

    public void setStrasse(String strasse) {
        this.strasse = strasse;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getVorname() {
        return vorname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public String getWerbung() {
        return werbung;
    }

    public void setWerbung(String werbung) {
        this.werbung = werbung;
    }
}
