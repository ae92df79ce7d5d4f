package dordeto.dto.ze;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.XmlPersistence;

/**
 * Similar to ZeMitarbeiterStore, but for time accounts. If no data file exists, two default
 * accounts are created.
 */
public final class ZeZeitkontoStore{

    /** The list of data for ZeZeitkontoDto records. */
    private List entries;
    /** The controller. */
    Controller controller;

    /**
     * Constructor. Attempts to load the complete list of ZeZeitkontoDto records. If this was not
     * successful (for example, the file does not exist), a list with two default records is automatically created.
     *
     * @param controller The controller.
     */
    public ZeZeitkontoStore(Controller controller) {
        // The controller is kept for the comparator used in save, which receives this store.
        this.controller = controller;
        InvoiceHtmlBuilder.logMessage("DATA026 loading...");

        try{
            entries = (List) XmlPersistence.loadXml("DATA026");
        }catch(FileNotFoundException e){
            // The two default accounts are only written to disk once save is called.
            entries = new ArrayList();

            ZeZeitkontoDto act = new ZeZeitkontoDto();
            // Short codes "U" and "K" are the numbers other lookups use with findByNumber.
            act.setNummer("U");
            act.setBezeichnung("Urlaub");
            entries.add(act);
            act = new ZeZeitkontoDto();
            act.setNummer("K");
            act.setBezeichnung("Krankheit");
            entries.add(act);
        }
    }

    /**
     * Finds a time account record by its number.
     *
     * @param number The number for which to search.
     * @return Null, if nothing was found. Otherwise, the found record. The first one, if
     *         there are more than one records with the same number.
     */
    public final ZeZeitkontoDto findByNumber(String number){
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            ZeZeitkontoDto act = (ZeZeitkontoDto) iter.next();

            // Trimmed match, first in list order wins; null account numbers are skipped, a null
            // argument throws.
            if (act.getNummer() != null && act.getNummer().trim().equals(number.trim())){
                return act;
            }
        }
        return null;
    }

    /**
     * Finds a time account record by the description.
     *
     * @param description The description for which to search.
     * @return Null, if nothing was found. Otherwise, the first find with this description.
     */
    public final ZeZeitkontoDto findByDescription(String description){
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            ZeZeitkontoDto act = (ZeZeitkontoDto) iter.next();

            // Matches the stored description, such as "Urlaub", trimmed and case-sensitively.
            if (act.getBezeichnung() != null && act.getBezeichnung().trim().equals(description.trim())){
                return act;
            }
        }
        return null;
    }

    /**
     * Adds a record to the list.
     *
     * @param dto The new record.
     */
    public final void addEntry(ZeZeitkontoDto dto){
        entries.add(dto);
    }

    /**
     * Sorts and saves the complete list.
     */
    public final void save(){
        // Sorting happens only on save, so between saves the list keeps insertion order.
        Collections.sort(entries, new ZeZeitkontoComparator(this));
        XmlPersistence.saveXml("DATA026", entries);
    }

    /**
     * Returns the list.
     *
     * @return The list of ZeZeitkontoDtos.
     */
    public final List<ZeZeitkontoDto> getEntries(){
        return entries;
    }

    /**
     * Removes a time account record.
     *
     * @param dto The record to be removed.
     */
    public final void removeEntry(ZeZeitkontoDto dto){
        entries.remove(dto);
    }
}
