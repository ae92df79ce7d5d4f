package dordeto.dto;

/**
 * A money account (bank, cash) that payments are booked on.
 */
public class GeldkontoDto {

    private String bezeichnung = "";
    /**
     * There is no toString override, so a list holding this object shows Object's default text.
     */
    private String name = "";

    public GeldkontoDto() {
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
