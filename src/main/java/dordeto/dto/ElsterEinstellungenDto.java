package dordeto.dto;

/**
 * Settings for the electronic VAT return; the tax number is kept as "part1/part2/part3".
 */
public class ElsterEinstellungenDto {

    /**
     * Any string is stored as given; nothing here splits it into its three parts or checks them.
     */
    private String steuernummer = "";

    public ElsterEinstellungenDto() {
    }

    public String getSteuernummer() {
        return steuernummer;
    }

    public void setSteuernummer(String steuernummer) {
        this.steuernummer = steuernummer;
    }
}
