/*
 * Carries one bank account of the business as six string fields with getters and setters and no
 * logic of its own.
 */
package dordeto.dto;

/**
 * A bank account of the own business, shown on invoices; isDefault "J" marks the default one.
 */
public class BankdatenDto {

    private String bank = "";
    private String blz = "";
    private String empfaenger = "";
    /**
     * Kept as a string rather than a boolean and starts as ""; the setter only stores the value
     * and does not touch the flag of any other account.
     */
    private String isDefault = "";
    private String konto = "";
    private String name = "";

    /**
     * Unlike most DTOs here it has no toString override and no id field.
     */
    public BankdatenDto() {
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBlz() {
        return blz;
    }

    public void setBlz(String blz) {
        this.blz = blz;
    }

    public String getEmpfaenger() {
        return empfaenger;
    }

    public void setEmpfaenger(String empfaenger) {
        this.empfaenger = empfaenger;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getKonto() {
        return konto;
    }

    public void setKonto(String konto) {
        this.konto = konto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
