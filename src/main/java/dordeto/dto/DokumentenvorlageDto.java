package dordeto.dto;

/**
 * A text template for documents (two text blocks); standard "J" marks the default one, "N" (what
 * a new one starts with) the user's own.
 */
public class DokumentenvorlageDto {

    private String name = "";
    /**
     * DokumentenvorlageStore.addDefaultTemplate overwrites this with "J"; a template given to
     * add() keeps whatever its creator set.
     */
    private String standard = "N";
    private String text1 = "";
    private String text2 = "";

    public DokumentenvorlageDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        // If the name was set to null, the label is null as well.
        return getName();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
