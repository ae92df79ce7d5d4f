package dordeto.dto;

/**
 * An expense account (category) with its line in the profit statement (EÜR) and whether it is an asset account.
 */
public class AusgabenKontoDto {

    /**
     * Every String field starts as "", so a new instance never returns null from its getters; only
     * a setter given null changes that.
     */
    private String euerZeile = "";
    private int id;
    private String name = "";
    private String standart = "";
    private String vorauswahl = "";
    private String wirtschaftgut = "";

    public AusgabenKontoDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        // A new account shows as an empty label until a name is set.
        return getName();
    }

    public String getEuerZeile() {
        return euerZeile;
    }

    public void setEuerZeile(String euerZeile) {
        this.euerZeile = euerZeile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandart() {
        return standart;
    }

    public void setStandart(String standart) {
        this.standart = standart;
    }

    public String getVorauswahl() {
        return vorauswahl;
    }

    public void setVorauswahl(String vorauswahl) {
        this.vorauswahl = vorauswahl;
    }

    public String getWirtschaftgut() {
        return wirtschaftgut;
    }

    public void setWirtschaftgut(String wirtschaftgut) {
        this.wirtschaftgut = wirtschaftgut;
    }
}
