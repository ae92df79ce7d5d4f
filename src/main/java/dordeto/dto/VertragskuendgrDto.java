package dordeto.dto;

/**
 * A reason for terminating a contract.
 */
public class VertragskuendgrDto {

    private String grund = "";

    public VertragskuendgrDto() {
    }

    public String getGrund() {
        return grund;
    }

    public void setGrund(String grund) {
        this.grund = grund;
    }
}
