package dordeto.abschreibung;

/**
 * Hilfsklasse zum Anzeigen eines Jahres in der AfA-Tabelle.
 * 
 *
 */
final class DepreciationYear 
{

    /**
     * Verwaltete Jahreszahl
     */
    private int year = 0;
    
    /**
     * Konstruktor.
     * 
     * @param parent Bezugs-Panel
     * @param managedYear Jahreszahl
     */
    public DepreciationYear(DepreciationPanel parent, int managedYear)
    {
        // The parent argument is not stored.
        year = managedYear;
    }
    
    /**
     * Zur Anzeige in der Tabelle liefert diese Klasse die Darstellung
     * "AfA yyyy".
     */
    @Override
    public final String toString()
    {
        // This text is what the year table shows in column 0, because the cell renderer uses
        // toString; for example, "AfA 2023".
        return "AfA " + year;
    }

    /**
     * Accessor für das Jahr dieser Zeile.
     */
    public final int getYear()
    {
        return year;
    }
}
