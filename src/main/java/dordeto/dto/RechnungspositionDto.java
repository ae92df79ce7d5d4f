package dordeto.dto;

/**
 * One position of an invoice or document, also an article of the article list: name (may span
 * lines), short code (kennung), unit, price, quantity (faktor) and sum.
 */
public class RechnungspositionDto {

    /**
     * A new position starts with empty texts and 0,00 amounts rather than null. The setters store
     * whatever they are given, null included.
     */
    private String einheit = "";
    private TmBetrag faktor = new TmBetrag();
    private int id;
    private int idRechnung;
    private String kennung = "";
    private String name = "";
    private TmBetrag preis = new TmBetrag();
    private TmBetrag summe = new TmBetrag();

    public RechnungspositionDto() {
    }

    /**
     * Copy whose amounts are copies too, so editing one position leaves the other unchanged.
     */
    @Override
    public RechnungspositionDto clone() {
        RechnungspositionDto result = new RechnungspositionDto();
        result.id = this.id;
        result.idRechnung = this.idRechnung;
        // Strings cannot be changed, so sharing them is enough. Only the amounts, which have
        // setters, need their own copies.
        result.name = this.name;
        result.kennung = this.kennung;
        result.einheit = this.einheit;
        result.preis = this.preis.clone();
        result.faktor = this.faktor.clone();
        result.summe = this.summe.clone();
        return result;
    }

    /**
     * The first line of the name, for lists that show one line per position.
     */
    public String getName1Zeile() {
        // Only '\n' ends the first line. A name without a line break comes back whole, and an
        // empty name gives "".
        int end = name.indexOf('\n');
        return end < 0 ? name : name.substring(0, end);
    }

    public String getName_html() {
        return RechnungDto.stringToHtml(name);
    }

    /**
     * The label shown where the entry itself stands in a table or list.
     */
    @Override
    public String toString() {
        return getName1Zeile();
    }

    public String getEinheit() {
        return einheit;
    }

    public void setEinheit(String einheit) {
        this.einheit = einheit;
    }

    public TmBetrag getFaktor() {
        return faktor;
    }

    public void setFaktor(TmBetrag faktor) {
        this.faktor = faktor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdRechnung() {
        return idRechnung;
    }

    public void setIdRechnung(int idRechnung) {
        this.idRechnung = idRechnung;
    }

    public String getKennung() {
        return kennung;
    }

    public void setKennung(String kennung) {
        this.kennung = kennung;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TmBetrag getPreis() {
        return preis;
    }

    public void setPreis(TmBetrag preis) {
        this.preis = preis;
    }

    public TmBetrag getSumme() {
        return summe;
    }

    public void setSumme(TmBetrag summe) {
        this.summe = summe;
    }
}
