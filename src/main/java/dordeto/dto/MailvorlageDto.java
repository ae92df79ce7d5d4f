/*
 * A bean with four String fields, each starting as "", so a template never reads null unless null
 * is set. It has no logic of its own.
 */
package dordeto.dto;

/**
 * A mail template with subject and text; isDefault "J" marks the default one.
 */
public class MailvorlageDto {

    private String betreff = "";
    /**
     * A plain text flag; nothing here compares it to "J", unlike LogoDto's istStandard.
     */
    private String isDefault = "";
    private String name = "";
    private String txt = "";

    public MailvorlageDto() {
    }

    public String getBetreff() {
        return betreff;
    }

    public void setBetreff(String betreff) {
        this.betreff = betreff;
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

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
