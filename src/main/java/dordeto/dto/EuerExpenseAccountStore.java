/*
 * Manages the list of expense accounts stored under the DATA046 key. Each entry pairs a numeric id
 * with a line text (zeile) and a description. If the stored list is empty or missing, the
 * constructor seeds a fixed default table and saves it. If the first loaded entry still has id 0,
 * the constructor also runs a one-time migration: it derives ids from the line texts and then
 * moves ids 36 to 63 onto line texts one higher. After construction, callers look up entries by
 * id, add or remove entries, and call save, which sorts by line number before writing.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.util.Helpers;

public final class EuerExpenseAccountStore
{
    /**
     * A raw List whose elements are EuerAusgabenKontoDto. Each caller casts every element it
     * reads.
     */
    private List entries;
     
    public EuerExpenseAccountStore(Controller context)
    {         
        InvoiceHtmlBuilder.logMessage("DATA046 loading...");
            
        try
        {
            entries = (List) XmlPersistence.loadXml ("DATA046"); 
        }       
        catch (FileNotFoundException ex)
        {            
            entries = new ArrayList<EuerAusgabenKontoDto>();      
        }
        
        // This branch runs for both a missing file and a stored empty list. Either way the
        // defaults replace the empty list.
        if ( entries.isEmpty())
        {
            // The id and the line text match from 23 to 35. From id 36 onward, the line text is
            // one higher (id 36 is line "37"), and there is no id 50, so id 51 follows id 49 as
            // line "52".
            entries.add( new EuerAusgabenKontoDto(23, "23", "Betriebsausgabenpauschale für bestimmte Berufsgruppen und / oder Freibetrag nach S 3 Nr. 26, 26a und / oder 26b EStG"));
            entries.add( new EuerAusgabenKontoDto(24, "24", "Sachliche Bebauungskostenpauschale für Weinbaubetriebe / Betriebsausgabenpauschale für Forstwirte"));
            entries.add( new EuerAusgabenKontoDto(25, "25", "Waren, Rohstoffe und Hilfsstoffe einschließlich der Nebenkosten"));
            entries.add( new EuerAusgabenKontoDto(26, "26", "Bezogene Fremdleistungen"));
            entries.add( new EuerAusgabenKontoDto(27, "27", "Ausgaben für eigenes Personal (z.B. Gehälter, Löhne und Versicherungsbeiträge)"));
            entries.add( new EuerAusgabenKontoDto(28, "28", "AfA auf unbewegliche Wirtschaftsgüter (ohne AfA für das häusliche Arbeitszimmer)"));
            entries.add( new EuerAusgabenKontoDto(29, "29", "AfA auf immaterielle Wirtschaftsgüter (z.B. erworbene Firmen-, Geschäfts- oder Praxiswerte)"));
            entries.add( new EuerAusgabenKontoDto(30, "30", "AfA auf bewegliche Wirtschaftsgüter (z.B. Maschinen, Kfz)"));
            entries.add( new EuerAusgabenKontoDto(31, "31", "Sonderabschreibungen nach S 7g Abs. 5 und 6 EStG"));
            entries.add( new EuerAusgabenKontoDto(32, "32", "Herabsetzungsbeträge nach S 7g Abs. 2 EStG"));
            entries.add( new EuerAusgabenKontoDto(33, "33", "Aufwendungen für geringwertige Wirtschaftsgüter nach S 6 Abs. 2 EStG"));
            entries.add( new EuerAusgabenKontoDto(34, "34", "Auflösung Sammelposten nach S 6 Abs. 2a EStG"));
            entries.add( new EuerAusgabenKontoDto(35, "35", "Restbuchwert der ausgeschiedenen Anlagegüter"));
            entries.add( new EuerAusgabenKontoDto(36, "37", "Miete / Pacht für Geschäftsräume und betrieblich genutzte Grundstücke"));
            entries.add( new EuerAusgabenKontoDto(37, "38", "Aufwendungen für doppelte Haushaltsführung (z.B. Miete)"));
            entries.add( new EuerAusgabenKontoDto(38, "39", "Sonstige Auwvendungen für betrieblich genutzte Grundstücke (ohne Schuldzinsen und AfA)"));
            entries.add( new EuerAusgabenKontoDto(39, "40", "Aufwendungen für Telekommunikation (z.B. Telefon, Internet)"));
            entries.add( new EuerAusgabenKontoDto(40, "41", "Übernachtungs- und Reisenebenkosten bei Geschäftsreisen des Steuerpflichtigen"));
            entries.add( new EuerAusgabenKontoDto(41, "42", "Fortbildungskosten (ohne Reisekosten)"));
            entries.add( new EuerAusgabenKontoDto(42, "43", "Kosten für Rechts- und Steuerberatung, Buchführung"));
            entries.add( new EuerAusgabenKontoDto(43, "44", "Miete / Leasing für bewegliche Wirtschaftsgüter (ohne Kraftfahrzeuge)"));
            entries.add( new EuerAusgabenKontoDto(44, "45", "Beiträge, Gebühren, Abgaben und Versicherungen (ohne solche für Gebäude und Kraftfahrzeuge)"));
            entries.add( new EuerAusgabenKontoDto(45, "46", "Werbekosten (z.B. Inserate, Werbespots, Plakate)"));
            entries.add( new EuerAusgabenKontoDto(46, "47", "Schuldzinsen zur Finanzierung von Anschaffungs- und Herstellungskosten von Wirtschaftsgütern des Anlagevermögens (ohne häusliches Arbeitszimmer)"));
            entries.add( new EuerAusgabenKontoDto(47, "48", "Übrige Schuldzinsen"));
            entries.add( new EuerAusgabenKontoDto(48, "49", "Gezahlte Vorsteuerbeträge"));
            entries.add( new EuerAusgabenKontoDto(49, "50", "An das Finanzamt gezahlte und ggf. verrechnete Umsatzsteuer (Die Regelung zum ID-Tageszeitraum nach S 11 Abs. 2 Satz 2 EStG ist zu beachten.)"));
            entries.add( new EuerAusgabenKontoDto(51, "52", "Übrige unbeschränkt abziehbare Betriebsausgaben"));
            entries.add( new EuerAusgabenKontoDto(52, "53", "Geschenke"));
            entries.add( new EuerAusgabenKontoDto(53, "54", "Bewirtungsaufwendungen"));
            entries.add( new EuerAusgabenKontoDto(54, "55", "Verpflegungsmehraufwendungen"));
            entries.add( new EuerAusgabenKontoDto(55, "56", "Aufwendungen für ein häusliches Arbeitszimmer (einschl. AfA und Schuldzinsen)"));
            entries.add( new EuerAusgabenKontoDto(56, "57", "Sonstige beschränkt abziehbare Betriebsausgaben"));
            entries.add( new EuerAusgabenKontoDto(57, "58", "Gewerbesteuer"));
            entries.add( new EuerAusgabenKontoDto(58, "59", "Leasingkosten"));
            entries.add( new EuerAusgabenKontoDto(59, "60", "Steuern, Versicherungen und Maut"));
            entries.add( new EuerAusgabenKontoDto(60, "61", "Sonstige tatsächliche Fahrtkosten ohne AfA und Zinsen (z.B. Reparaturen, Wartungen, Treibstoff, Kosten für Flugstrecken, Kosten für öffentliche Verkehrsmittel)"));
            entries.add( new EuerAusgabenKontoDto(61, "62", "Fahrtkosten für nicht zum Betriebsvermögen gehörende Fahrzeuge (Nutzungseinlage)"));
            entries.add( new EuerAusgabenKontoDto(62, "63", "Kraftfahrzeugkosten für Wege zwischen Wohnung und Betriebsstätte; Familienheimfahrten (pauschaliert oder tatsächlich)"));
            entries.add( new EuerAusgabenKontoDto(63, "64", "Mindestens abziehbare Kraftfahrzeugkosten für Wege zwischen Wohnung und Betriebsstätte (Entfemungspauschale); Familienheimfahrten"));
            
            // persist the default entries
            save(); 
        }
        
        
        // Seeded defaults start with id 23, so this test skips them and catches only older lists
        // whose ids were never set.
        if ( !entries.isEmpty())
        {
            // one time conversion
            EuerAusgabenKontoDto first = (EuerAusgabenKontoDto) entries.get(0);
            
            // Only the first entry is checked. After an earlier save it holds the lowest line
            // number, and its id of 0 marks the whole list as not yet migrated.
            if ( first.getId() == 0)
            {
                for (Object entry : entries)
                {
                    EuerAusgabenKontoDto dto = (EuerAusgabenKontoDto) entry;
                    // id = zeile
                    int id = Helpers.parseIntOrDefault ( dto.getZeile(), -1);
                    dto.setId ( id);                    
                    // fix error zeile 58 vs 59
                    if ( id == 58 && dto.getBezeichnung().equals( "Steuern, Versicherungen und Maut"))
                    {
                        dto.setId( 59);
                    }
                }
                
                // assign the shifted line numbers
                assignLine ( entries, 36, "37");
                assignLine ( entries, 37, "38");
                assignLine ( entries, 38, "39");
                assignLine ( entries, 39, "40");
                assignLine ( entries, 40, "41");
                assignLine ( entries, 41, "42");
                assignLine ( entries, 42, "43");
                assignLine ( entries, 43, "44");
                assignLine ( entries, 44, "45");
                assignLine ( entries, 45, "46");
                assignLine ( entries, 46, "47");
                assignLine ( entries, 47, "48");
                assignLine ( entries, 48, "49");
                assignLine ( entries, 49, "50");
                assignLine ( entries, 51, "52");
                assignLine ( entries, 52, "53");
                assignLine ( entries, 53, "54");
                assignLine ( entries, 54, "55");
                assignLine ( entries, 55, "56");
                assignLine ( entries, 56, "57");
                assignLine ( entries, 57, "58");
                assignLine ( entries, 58, "59");
                assignLine ( entries, 59, "60");
                assignLine ( entries, 60, "61");
                assignLine ( entries, 61, "62");
                assignLine ( entries, 62, "63");
                assignLine ( entries, 63, "64");                
                
                // Writing the migrated list means later starts see nonzero ids and skip the
                // conversion.
                save(); // save new numbers
            }
        }          
    }
    
    /**
     * Finds the expense account whose id matches the given string
     * @param id
     * @return 
     */
    public final EuerAusgabenKontoDto findById(String id)
    {
        for (Object obj : entries)
        {
            EuerAusgabenKontoDto euerEntry = (EuerAusgabenKontoDto) obj;
            
            // The id argument must not be null. The stored int id is turned into text and compared
            // with it, so "41" matches id 41, and entries with a null line text never match.
            if ( euerEntry.getZeile()!= null && id.equals ( euerEntry.getId() + ""))
            {
                return euerEntry;
            }
        }
        
        return null;
    }
    
    public final void addEntry(EuerAusgabenKontoDto entry)
    {
        entries.add(entry);
    }
    
    public final void save()
    {
        // The list is sorted in place by line number, so the order seen through getEntries changes
        // as well.
        Collections.sort (entries, new EuerExpenseAccountComparator (this));
        
        XmlPersistence.saveXml ("DATA046", entries);        
    }

    public final List<EuerAusgabenKontoDto> getEntries()
    {    	    	
        return entries;
    }

    public final void removeEntry(EuerAusgabenKontoDto entry)
    {
        entries.remove( entry);
    }

    /**
     * Sets the line text of the first entry whose id equals the given id. If no entry has that id,
     * the list is left as it is.
     */
    private static void assignLine(List entries, int id, String zeile)
    {
        EuerAusgabenKontoDto entry = null;
        
        for ( Object obj : entries)
        {
            EuerAusgabenKontoDto e = (EuerAusgabenKontoDto) obj;
            
            if ( e.getId() == id)
            {
                entry = e;
                break;
            }
        }
        
        if ( entry == null)
        {
            return;
        }
             
        entry.setZeile( zeile);
    }
}
