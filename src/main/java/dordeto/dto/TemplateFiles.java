package dordeto.dto;

/**
 * Holds the text contents of one template, meaning the HTML and two stylesheets, each defaulting
 * to "" until it is set.
 */
final class TemplateFiles {
    
    // Inhalt des HTML-Textes
    private String html;
    private String css1;
    private String css2;
    
    /**
     * Empty defaults mean an unset part is "" rather than null; the setters can still store null.
     */
    TemplateFiles() {
        // leere Texte als Vorgabe
        this.html = "";
        this.css1 = "";
        this.css2 = "";
    }

    /**
     * @return the html
     */
    public final String getHtml() {
        return this.html;
    }

    /**
     * @param html the html to set
     */
    public final void setHtml(String html) {
        this.html = html;
    }

    /**
     * @return the css1
     */
    public final String getCss1() {
        return this.css1;
    }

    /**
     * @param css1 the css1 to set
     */
    public final void setCss1(String css1) {
        this.css1 = css1;
    }

    /**
     * @return the css2
     */
    public final String getCss2() {
        return this.css2;
    }

    /**
     * @param css2 the css2 to set
     */
    public final void setCss2(String css2) {
        this.css2 = css2;
    }
    
}
