package dordeto.dto;

/**
 * A unit of quantity for positions (Stück, Std., ...).
 */
public class EinheitDto {

    /**
     * Starts as an empty string rather than null; the setter stores any value, null included.
     */
    private String einheit = "";

    public EinheitDto() {
    }

    public String getEinheit() {
        return einheit;
    }

    public void setEinheit(String einheit) {
        this.einheit = einheit;
    }
}
