/*
 * A plain bean that holds one footer's name, its four column texts, the column count and the
 * default flag. It has no logic, so every rule about these values lies with the code that fills
 * and reads it.
 */
package dordeto.dto;

/**
 * An invoice footer with up to four columns (anz of them shown); isDefault "J" marks the default one.
 */
public class FooterDto {

    /**
     * Starts at 0. Nothing here clamps it to 0..4 or checks it against which col fields actually
     * hold text.
     */
    private int anz;
    private String col1 = "";
    private String col2 = "";
    private String col3 = "";
    private String col4 = "";
    private String isDefault = "";
    private String name = "";

    public FooterDto() {
    }

    public int getAnz() {
        return anz;
    }

    public void setAnz(int anz) {
        this.anz = anz;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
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
}
