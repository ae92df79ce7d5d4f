package dordeto.dto;

/**
 * An invoice layout template: the XHTML and its two style sheets; one is the standard.
 */
public class RechnungsvorlageDto {

    /**
     * All texts start empty and standard starts false. The setters store what they are given, null
     * included.
     */
    private String bezeichnung = "";
    private String css1 = "";
    private String css2 = "";
    private String html1 = "";
    private boolean standard;

    public RechnungsvorlageDto() {
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        // An empty bezeichnung shows as an empty entry.
        return getBezeichnung();
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getCss1() {
        return css1;
    }

    public void setCss1(String css1) {
        this.css1 = css1;
    }

    public String getCss2() {
        return css2;
    }

    public void setCss2(String css2) {
        this.css2 = css2;
    }

    public String getHtml1() {
        return html1;
    }

    public void setHtml1(String html1) {
        this.html1 = html1;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }
}
