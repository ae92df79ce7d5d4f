package dordeto.dto.enums;

/**
 * The countries offered for an address, with the name shown and stored.
 */
public enum Land {
    /**
     * Each constant carries one name that is both shown and stored, so renaming it changes what
     * existing data matches.
     */
    DEUTSCHLAND("Deutschland"),
    OESTERREICH("Österreich"),
    SCHWEIZ("Schweiz");

    private final String bezeichnung;

    Land(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    /**
     * Returns the same text as getBezeichnung; the two cannot differ.
     */
    public String getLabel() {
        return bezeichnung;
    }
}
