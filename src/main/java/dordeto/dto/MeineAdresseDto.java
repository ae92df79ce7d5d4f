/*
 * Holds a named sender address as ten separate line fields rather than a list, together with the
 * default flag. The numbering starts at zeile0, so the tenth line is zeile9. Each line starts as
 * "" and the class does not compact, trim or count the lines, so gaps between filled lines stay as
 * they are.
 */
package dordeto.dto;

/**
 * An own address (sender block) of up to ten lines; isDefault "J" marks the default one.
 */
public class MeineAdresseDto {

    /**
     * The name of this address entry, kept separate from the text of its lines.
     */
    private String adressName = "";
    private String isDefault = "";
    /**
     * The first line. Lines are independent fields, so moving text to another line takes two
     * setter calls.
     */
    private String zeile0 = "";
    private String zeile1 = "";
    private String zeile2 = "";
    private String zeile3 = "";
    private String zeile4 = "";
    private String zeile5 = "";
    private String zeile6 = "";
    private String zeile7 = "";
    private String zeile8 = "";
    /**
     * The tenth and last line. Adding more lines needs a new field with its own getter and setter.
     */
    private String zeile9 = "";

    public MeineAdresseDto() {
    }

    public String getAdressName() {
        return adressName;
    }

    public void setAdressName(String adressName) {
        this.adressName = adressName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getZeile0() {
        return zeile0;
    }

    public void setZeile0(String zeile0) {
        this.zeile0 = zeile0;
    }

    public String getZeile1() {
        return zeile1;
    }

    public void setZeile1(String zeile1) {
        this.zeile1 = zeile1;
    }

    public String getZeile2() {
        return zeile2;
    }

    public void setZeile2(String zeile2) {
        this.zeile2 = zeile2;
    }

    public String getZeile3() {
        return zeile3;
    }

    public void setZeile3(String zeile3) {
        this.zeile3 = zeile3;
    }

    public String getZeile4() {
        return zeile4;
    }

    public void setZeile4(String zeile4) {
        this.zeile4 = zeile4;
    }

    public String getZeile5() {
        return zeile5;
    }

    public void setZeile5(String zeile5) {
        this.zeile5 = zeile5;
    }

    public String getZeile6() {
        return zeile6;
    }

    public void setZeile6(String zeile6) {
        this.zeile6 = zeile6;
    }

    public String getZeile7() {
        return zeile7;
    }

    public void setZeile7(String zeile7) {
        this.zeile7 = zeile7;
    }

    public String getZeile8() {
        return zeile8;
    }

    public void setZeile8(String zeile8) {
        this.zeile8 = zeile8;
    }

    public String getZeile9() {
        return zeile9;
    }

    public void setZeile9(String zeile9) {
        this.zeile9 = zeile9;
    }
}
