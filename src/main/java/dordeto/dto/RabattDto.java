package dordeto.dto;

/**
 * A discount: a percentage or a fixed amount (typ).
 */
public class RabattDto {

    /**
     * Amount and percent are both text; typ tells which one applies, not which of them is filled.
     */
    private String betrag = "";
    private String bezeichnung = "";
    private String prozent = "";
    /**
     * Zero until set; the meaning of each value is not defined in this class.
     */
    private int typ;

    public RabattDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getBezeichnung();
    }

    public String getBetrag() {
        return betrag;
    }

    public void setBetrag(String betrag) {
        this.betrag = betrag;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getProzent() {
        return prozent;
    }

    public void setProzent(String prozent) {
        this.prozent = prozent;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }
}
