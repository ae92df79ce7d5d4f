/*
 * Pairs a status name with its standard flag, both strings that start as "".
 */
package dordeto.dto;

/**
 * A document status; standard is "J" for the built-in ones.
 */
public class DokumentStatusDto {

    private String standard = "";
    private String status = "";

    public DokumentStatusDto() {
    }

    /**
     * Takes the status first and the flag second, the reverse of the field order.
     */
    public DokumentStatusDto(String status, String standard) {
        this.status = status;
        this.standard = standard;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
