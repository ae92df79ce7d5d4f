/*
 * Pairs an invoice position with a validity range and a contract id; the nested
 * RechnungspositionDto is created with the object, so getRechpos returns non-null until setRechpos
 * stores something else.
 */
package dordeto.dto;

/**
 * A position of a contract (an invoice position valid from dtAb to dtBis).
 */
public class VertragsposDto {

    /**
     * Both dates are plain strings; nothing here checks their format or that dtAb lies before
     * dtBis.
     */
    private String dtAb = "";
    private String dtBis = "";
    private int idVertrag;
    private RechnungspositionDto rechpos = new RechnungspositionDto();

    public VertragsposDto() {
    }

    public String getDtAb() {
        return dtAb;
    }

    public void setDtAb(String dtAb) {
        this.dtAb = dtAb;
    }

    public String getDtBis() {
        return dtBis;
    }

    public void setDtBis(String dtBis) {
        this.dtBis = dtBis;
    }

    public int getIdVertrag() {
        return idVertrag;
    }

    public void setIdVertrag(int idVertrag) {
        this.idVertrag = idVertrag;
    }

    public RechnungspositionDto getRechpos() {
        return rechpos;
    }

    public void setRechpos(RechnungspositionDto rechpos) {
        this.rechpos = rechpos;
    }
}
