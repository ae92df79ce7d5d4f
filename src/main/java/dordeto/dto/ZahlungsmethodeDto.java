package dordeto.dto;

/**
 * A payment method; isMitBankdaten "J" prints the bank details, isDefault "J" marks the default one.
 */
public class ZahlungsmethodeDto {

    /**
     * Both flags are strings and start empty. Nothing in this class turns them into booleans or
     * limits them to "J" or "N".
     */
    private String isDefault = "";
    private String isMitBankdaten = "";
    private String name = "";

    public ZahlungsmethodeDto() {
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsMitBankdaten() {
        return isMitBankdaten;
    }

    public void setIsMitBankdaten(String isMitBankdaten) {
        this.isMitBankdaten = isMitBankdaten;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
