package dordeto.dto;

/**
 * A reason for terminating a contract.
 */
public class VertragskuendgrDto {

    private String grund = "";

    public VertragskuendgrDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        // Returns the reason unchanged, so after setGrund(null) this returns null too.
        return getGrund();
    }

    public String getGrund() {
        return grund;
    }

    public void setGrund(String grund) {
        this.grund = grund;
    }
}
