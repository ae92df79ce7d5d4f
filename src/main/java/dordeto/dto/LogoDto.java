package dordeto.dto;

/**
 * A logo image for invoices and documents; isDefault "J" marks the default one.
 */
public class LogoDto {

    private String isDefault = "";
    private String name = "";
    private String pfad = "";
    /**
     * A second path kept next to pfad; both start empty and are stored as given.
     */
    private String pfadDatabox = "";

    public LogoDto() {
    }

    /**
     * True for the logo marked as default ("J").
     */
    public boolean istStandard() {
        // Putting the constant first makes a null isDefault give false instead of throwing; case
        // matters, so "j" is not the default.
        return "J".equals(isDefault);
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getName();
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPfad() {
        return pfad;
    }

    public void setPfad(String pfad) {
        this.pfad = pfad;
    }

    public String getPfadDatabox() {
        return pfadDatabox;
    }

    public void setPfadDatabox(String pfadDatabox) {
        this.pfadDatabox = pfadDatabox;
    }
}
