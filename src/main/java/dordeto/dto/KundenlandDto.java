package dordeto.dto;

/**
 * A country offered for customer addresses; one of them is the standard.
 */
public class KundenlandDto {

    /**
     * Starts empty, so toString gives "" rather than null for a new entry.
     */
    private String bezeichnung = "";
    /**
     * Set per entry; keeping a single standard across a list is not done in this class.
     */
    private boolean standard;

    public KundenlandDto() {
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

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }
}
