/*
 * Holds one time entry entirely as strings, including date, start, end, break, hours and travel
 * values, so any parsing, validation or arithmetic on them happens outside this class. Each field
 * starts empty and every setter stores its argument unchanged.
 */
package dordeto.dto.ze;

/**
 * A time tracking entry: employee, time account, date, start, end, break, travel and billing type.
 */
public class ZeErfassungDto {

    /**
     * Stored independently of beginn, ende and pause; nothing here derives the billed hours from
     * them or checks that they agree.
     */
    private String abrechnungsstunden = "";
    private String beginn = "";
    /**
     * Date and times are free strings with no format check; an end earlier than the start is
     * accepted as is.
     */
    private String datum = "";
    private String ende = "";
    private String fakturatyp = "";
    private String id = "";
    /**
     * The account key and its label are held side by side; changing one leaves the other as it
     * was.
     */
    private String konto = "";
    private String kontoBez = "";
    /**
     * Employee name and number are separate strings, and no setter keeps them matched.
     */
    private String maName = "";
    private String maNummer = "";
    private String pause = "";
    /**
     * Travel allowance and travel time are stored as text, with no check against the limits of a
     * time account.
     */
    private String reisekostenpauschale = "";
    private String reisezeit = "";
    private String taetigkeit = "";
    private String w = "";

    public ZeErfassungDto() {
    }

    public String getAbrechnungsstunden() {
        return abrechnungsstunden;
    }

    public void setAbrechnungsstunden(String abrechnungsstunden) {
        this.abrechnungsstunden = abrechnungsstunden;
    }

    public String getBeginn() {
        return beginn;
    }

    public void setBeginn(String beginn) {
        this.beginn = beginn;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getEnde() {
        return ende;
    }

    public void setEnde(String ende) {
        this.ende = ende;
    }

    public String getFakturatyp() {
        return fakturatyp;
    }

    public void setFakturatyp(String fakturatyp) {
        this.fakturatyp = fakturatyp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKonto() {
        return konto;
    }

    public void setKonto(String konto) {
        this.konto = konto;
    }

    public String getKontoBez() {
        return kontoBez;
    }

    public void setKontoBez(String kontoBez) {
        this.kontoBez = kontoBez;
    }

    public String getMaName() {
        return maName;
    }

    public void setMaName(String maName) {
        this.maName = maName;
    }

    public String getMaNummer() {
        return maNummer;
    }

    public void setMaNummer(String maNummer) {
        this.maNummer = maNummer;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getReisekostenpauschale() {
        return reisekostenpauschale;
    }

    public void setReisekostenpauschale(String reisekostenpauschale) {
        this.reisekostenpauschale = reisekostenpauschale;
    }

    public String getReisezeit() {
        return reisezeit;
    }

    public void setReisezeit(String reisezeit) {
        this.reisezeit = reisezeit;
    }

    public String getTaetigkeit() {
        return taetigkeit;
    }

    public void setTaetigkeit(String taetigkeit) {
        this.taetigkeit = taetigkeit;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
