package dordeto.dto;

/**
 * A country with ISO code, default VAT rate and whether it is preselected ("J"/"N").
 */
public class LandDto {

    private String iso2 = "";
    /**
     * The default VAT rate is held as text, and no number parsing happens here.
     */
    private String mwstDefault = "";
    private String name = "";
    /**
     * The preselection flag is text, "J" or "N"; it starts empty, which is neither.
     */
    private String vorauswahl = "";

    public LandDto() {
    }

    /**
     * Fills name, ISO code, default VAT rate and preselection ("J"/"N") at once and returns this
     * entry, so default lists can be built in one expression.
     */
    public LandDto set(String name, String iso2, String mwstDefault, String vorauswahl) {
        this.name = name;
        this.iso2 = iso2;
        this.mwstDefault = mwstDefault;
        this.vorauswahl = vorauswahl;
        // Returning this lets a caller write new LandDto().set(...) directly inside a list
        // literal.
        return this;
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getName();
    }

    public String getIso2() {
        return iso2;
    }

    public void setIso2(String iso2) {
        this.iso2 = iso2;
    }

    public String getMwstDefault() {
        return mwstDefault;
    }

    public void setMwstDefault(String mwstDefault) {
        this.mwstDefault = mwstDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVorauswahl() {
        return vorauswahl;
    }

    public void setVorauswahl(String vorauswahl) {
        this.vorauswahl = vorauswahl;
    }
}
