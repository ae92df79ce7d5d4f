package dordeto.dto;

/**
 * A line of the expense part of the profit statement (EÜR) form.
 */
public class EuerAusgabenKontoDto {

    private String bezeichnung = "";
    private int id;
    /**
     * The form line is kept as text, so it is stored exactly as given rather than as a number.
     */
    private String zeile = "";

    public EuerAusgabenKontoDto() {
    }

    /**
     * Arguments come in the order id, line, label, which differs from the order of the fields.
     */
    public EuerAusgabenKontoDto(int id, String zeile, String bezeichnung) {
        this.id = id;
        this.zeile = zeile;
        this.bezeichnung = bezeichnung;
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getBezeichnung();
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZeile() {
        return zeile;
    }

    public void setZeile(String zeile) {
        this.zeile = zeile;
    }
}
