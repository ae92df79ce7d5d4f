package dordeto.dto;

/**
 * A picture (scanned page or attachment) stored under pfad, with its size and the expense it belongs to.
 */
public class BildDto {

    /**
     * Strings start as "" and idAusgabe as 0, so until setIdAusgabe is called the picture refers
     * to expense id 0.
     */
    private String bezeichnung = "";
    /**
     * The size is kept as text; nothing here parses it or checks it as a number.
     */
    private String groesse = "";
    private int idAusgabe;
    private String pfad = "";

    public BildDto() {
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getGroesse() {
        return groesse;
    }

    public void setGroesse(String groesse) {
        this.groesse = groesse;
    }

    public int getIdAusgabe() {
        return idAusgabe;
    }

    public void setIdAusgabe(int idAusgabe) {
        this.idAusgabe = idAusgabe;
    }

    public String getPfad() {
        return pfad;
    }

    public void setPfad(String pfad) {
        this.pfad = pfad;
    }
}
