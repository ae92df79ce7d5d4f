package dordeto.dto;

/**
 * An invoice text template (text before and after the positions); isDefault "J" marks the default one.
 */
public class TextvorlageDto {

    /**
     * Starts empty, so a new template is not marked "J". The value is plain text and is not
     * checked here.
     */
    private String isDefault = "";
    private String name = "";
    private String text1 = "";
    private String text2 = "";

    public TextvorlageDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        // An empty name shows as an empty entry.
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
