/*
 * Stores one invoice type's template, footer, address and purpose texts together with the layout
 * of the position table: seven columns, each described by four parallel fields. getAnzCols counts
 * the columns switched on. The getProzWidth getters turn pixel widths into percentages through
 * prozWidth, which divides by sumWidths taken over the shown columns only. Each call recomputes
 * from the current fields, so a changed width or flag takes effect on the next getter call with no
 * cache to update. A new column needs its four fields, their accessors, a getProzWidth getter and
 * an entry in both getAnzCols and sumWidths.
 */
package dordeto.dto;

import javax.swing.SwingConstants;

/**
 * An invoice type (designation) with its templates and the position table's columns: for each
 * column whether it is shown (anz), its heading (spalte), width in pixels and alignment (a
 * SwingConstants value). A new type shows position, quantity, price and amount.
 */
public class RechnungsbezeichnungDto {

    private String adresse = "";
    /**
     * Betrag, Faktor and Preis start RIGHT and the other four columns start LEFT. No setter checks
     * that a value is a valid SwingConstants constant.
     */
    private int aligmentBetrag = SwingConstants.RIGHT;
    private int aligmentEinheit = SwingConstants.LEFT;
    private int aligmentFaktor = SwingConstants.RIGHT;
    private int aligmentKennung = SwingConstants.LEFT;
    private int aligmentNummer = SwingConstants.LEFT;
    private int aligmentPosition = SwingConstants.LEFT;
    private int aligmentPreis = SwingConstants.RIGHT;
    /**
     * Of the seven flags, Betrag, Faktor, Position and Preis start true, so getAnzCols returns 4
     * on a new instance.
     */
    private boolean anzBetrag = true;
    private boolean anzEinheit;
    private boolean anzFaktor = true;
    private boolean anzKennung;
    private boolean anzNummer;
    private boolean anzPosition = true;
    private boolean anzPreis = true;
    private String bezeichnung = "";
    private String emailvorlage = "";
    private String footer = "";
    /**
     * Template and footer references are plain Strings starting as ""; this class does not check
     * them against any stored template or footer.
     */
    private String rechnungsvorlage = "";
    /**
     * Column headings start empty; nothing here supplies a fallback text when a heading is blank.
     */
    private String spalteBetrag = "";
    private String spalteEinheit = "";
    private String spalteFaktor = "";
    private String spalteKennung = "";
    private String spalteNummer = "";
    private String spaltePosition = "";
    private String spaltePreis = "";
    /**
     * Marks this type as the standard. The class does not stop several instances from all being
     * true.
     */
    private boolean standard;
    private String textvorlage = "";
    private String verwendungszweck = "";
    /**
     * No setter bounds these widths; any int is stored as given.
     */
    private int widthBetrag = 90;
    private int widthEinheit = 60;
    private int widthFaktor = 60;
    private int widthKennung = 70;
    private int widthNummer = 40;
    private int widthPosition = 300;
    private int widthPreis = 80;

    public RechnungsbezeichnungDto() {
    }

    /**
     * Number of shown columns.
     */
    public int getAnzCols() {
        // The order in the array does not change the count, but all seven flags must be listed,
        // since a column left out is never counted.
        boolean[] shown = {anzNummer, anzKennung, anzPosition, anzFaktor, anzEinheit, anzPreis, anzBetrag};
        int count = 0;
        for (boolean s : shown) {
            if (s) {
                count++;
            }
        }
        // Ranges from 0 to 7, and is 0 when every flag is false.
        return count;
    }

    /**
     * Sum of the widths of the shown columns.
     */
    private int sumWidths() {
        // Hidden columns add 0, so their widths, however large, do not affect the percentages of
        // the shown columns.
        int sum = 0;
        sum += anzNummer ? widthNummer : 0;
        sum += anzKennung ? widthKennung : 0;
        sum += anzPosition ? widthPosition : 0;
        sum += anzFaktor ? widthFaktor : 0;
        sum += anzEinheit ? widthEinheit : 0;
        sum += anzPreis ? widthPreis : 0;
        sum += anzBetrag ? widthBetrag : 0;
        // With the defaults: 0 + 0 + 300 + 60 + 0 + 80 + 90 = 530.
        return sum;
    }

    /**
     * A column's share of the shown columns' width in percent, for the printed table.
     */
    private int prozWidth(int width) {
        // Recomputed on every call, so each getProzWidth getter sums the seven widths again.
        int sum = sumWidths();
        // Integer division truncates. With the defaults, Position gets 300 * 100 / 530 = 56,
        // Faktor 11, Preis 15 and Betrag 16, which add to 98, not 100. The guard returns 0 when no
        // column is shown or the widths sum to zero or less, which avoids division by zero.
        return sum <= 0 ? 0 : width * 100 / sum;
    }

    /**
     * Computed from widthNummer whether or not the column is shown, so a hidden column still gets
     * a share: 40 * 100 / 530 = 7 with the defaults. A caller wanting 0 for a hidden column checks
     * isAnzNummer itself.
     */
    public int getProzWidthNummer() {
        return prozWidth(widthNummer);
    }

    public int getProzWidthKennung() {
        return prozWidth(widthKennung);
    }

    public int getProzWidthPosition() {
        return prozWidth(widthPosition);
    }

    public int getProzWidthFaktor() {
        return prozWidth(widthFaktor);
    }

    public int getProzWidthEinheit() {
        return prozWidth(widthEinheit);
    }

    public int getProzWidthPreis() {
        return prozWidth(widthPreis);
    }

    /**
     * With the defaults, 90 * 100 / 530 = 16. The seven getters differ only in which width they
     * pass.
     */
    public int getProzWidthBetrag() {
        return prozWidth(widthBetrag);
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getBezeichnung();
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public int getAligmentBetrag() {
        return aligmentBetrag;
    }

    public void setAligmentBetrag(int aligmentBetrag) {
        this.aligmentBetrag = aligmentBetrag;
    }

    public int getAligmentEinheit() {
        return aligmentEinheit;
    }

    public void setAligmentEinheit(int aligmentEinheit) {
        this.aligmentEinheit = aligmentEinheit;
    }

    public int getAligmentFaktor() {
        return aligmentFaktor;
    }

    public void setAligmentFaktor(int aligmentFaktor) {
        this.aligmentFaktor = aligmentFaktor;
    }

    public int getAligmentKennung() {
        return aligmentKennung;
    }

    public void setAligmentKennung(int aligmentKennung) {
        this.aligmentKennung = aligmentKennung;
    }

    public int getAligmentNummer() {
        return aligmentNummer;
    }

    public void setAligmentNummer(int aligmentNummer) {
        this.aligmentNummer = aligmentNummer;
    }

    public int getAligmentPosition() {
        return aligmentPosition;
    }

    public void setAligmentPosition(int aligmentPosition) {
        this.aligmentPosition = aligmentPosition;
    }

    public int getAligmentPreis() {
        return aligmentPreis;
    }

    public void setAligmentPreis(int aligmentPreis) {
        this.aligmentPreis = aligmentPreis;
    }

    public boolean isAnzBetrag() {
        return anzBetrag;
    }

    /**
     * Changing a visibility flag alters sumWidths, and so the percentage of every shown column on
     * the next call.
     */
    public void setAnzBetrag(boolean anzBetrag) {
        this.anzBetrag = anzBetrag;
    }

    public boolean isAnzEinheit() {
        return anzEinheit;
    }

    public void setAnzEinheit(boolean anzEinheit) {
        this.anzEinheit = anzEinheit;
    }

    public boolean isAnzFaktor() {
        return anzFaktor;
    }

    public void setAnzFaktor(boolean anzFaktor) {
        this.anzFaktor = anzFaktor;
    }

    public boolean isAnzKennung() {
        return anzKennung;
    }

    public void setAnzKennung(boolean anzKennung) {
        this.anzKennung = anzKennung;
    }

    public boolean isAnzNummer() {
        return anzNummer;
    }

    public void setAnzNummer(boolean anzNummer) {
        this.anzNummer = anzNummer;
    }

    public boolean isAnzPosition() {
        return anzPosition;
    }

    public void setAnzPosition(boolean anzPosition) {
        this.anzPosition = anzPosition;
    }

    public boolean isAnzPreis() {
        return anzPreis;
    }

    public void setAnzPreis(boolean anzPreis) {
        this.anzPreis = anzPreis;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getEmailvorlage() {
        return emailvorlage;
    }

    public void setEmailvorlage(String emailvorlage) {
        this.emailvorlage = emailvorlage;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getRechnungsvorlage() {
        return rechnungsvorlage;
    }

    public void setRechnungsvorlage(String rechnungsvorlage) {
        this.rechnungsvorlage = rechnungsvorlage;
    }

    public String getSpalteBetrag() {
        return spalteBetrag;
    }

    public void setSpalteBetrag(String spalteBetrag) {
        this.spalteBetrag = spalteBetrag;
    }

    public String getSpalteEinheit() {
        return spalteEinheit;
    }

    public void setSpalteEinheit(String spalteEinheit) {
        this.spalteEinheit = spalteEinheit;
    }

    public String getSpalteFaktor() {
        return spalteFaktor;
    }

    public void setSpalteFaktor(String spalteFaktor) {
        this.spalteFaktor = spalteFaktor;
    }

    public String getSpalteKennung() {
        return spalteKennung;
    }

    public void setSpalteKennung(String spalteKennung) {
        this.spalteKennung = spalteKennung;
    }

    public String getSpalteNummer() {
        return spalteNummer;
    }

    public void setSpalteNummer(String spalteNummer) {
        this.spalteNummer = spalteNummer;
    }

    public String getSpaltePosition() {
        return spaltePosition;
    }

    public void setSpaltePosition(String spaltePosition) {
        this.spaltePosition = spaltePosition;
    }

    public String getSpaltePreis() {
        return spaltePreis;
    }

    public void setSpaltePreis(String spaltePreis) {
        this.spaltePreis = spaltePreis;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public String getTextvorlage() {
        return textvorlage;
    }

    public void setTextvorlage(String textvorlage) {
        this.textvorlage = textvorlage;
    }

    public String getVerwendungszweck() {
        return verwendungszweck;
    }

    public void setVerwendungszweck(String verwendungszweck) {
        this.verwendungszweck = verwendungszweck;
    }

    public int getWidthBetrag() {
        return widthBetrag;
    }

    /**
     * A new width changes the shares of all shown columns, since each is divided by the new sum.
     * For example, widthBetrag 120 with the defaults gives a sum of 560, and Position becomes 300
     * * 100 / 560 = 53.
     */
    public void setWidthBetrag(int widthBetrag) {
        this.widthBetrag = widthBetrag;
    }

    public int getWidthEinheit() {
        return widthEinheit;
    }

    public void setWidthEinheit(int widthEinheit) {
        this.widthEinheit = widthEinheit;
    }

    public int getWidthFaktor() {
        return widthFaktor;
    }

    public void setWidthFaktor(int widthFaktor) {
        this.widthFaktor = widthFaktor;
    }

    public int getWidthKennung() {
        return widthKennung;
    }

    public void setWidthKennung(int widthKennung) {
        this.widthKennung = widthKennung;
    }

    public int getWidthNummer() {
        return widthNummer;
    }

    public void setWidthNummer(int widthNummer) {
        this.widthNummer = widthNummer;
    }

    public int getWidthPosition() {
        return widthPosition;
    }

    public void setWidthPosition(int widthPosition) {
        this.widthPosition = widthPosition;
    }

    public int getWidthPreis() {
        return widthPreis;
    }

    public void setWidthPreis(int widthPreis) {
        this.widthPreis = widthPreis;
    }
}
