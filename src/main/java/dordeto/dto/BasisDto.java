package dordeto.dto;

/**
 * Common superclass of the invoice DTOs; it adds no state of its own.
 */
public class BasisDto {

    /**
     * A public no-argument constructor that sets nothing.
     */
    public BasisDto() {
    }
}
