package dordeto.dto;

/**
 * A contract type; one of them is the standard.
 */
public class VertragsartDto {

    private String bezeichnung = "";
    /**
     * Starts false; nothing here keeps more than one entry from being marked as the standard.
     */
    private boolean standard;

    public VertragsartDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        // Returns the label as stored, so after setBezeichnung(null) this returns null.
        return getBezeichnung();
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }
}
