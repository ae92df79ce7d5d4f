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
 * Holds and handles time tracking employees. If no data file exists, one default employee is
 * created.
 */
public final class ZeMitarbeiterStore{

    /** The list of data for ZeMitarbeiterDto records. */
    private List entries;
    /** The controller. */
    Controller controller;

    /**
     * Constructor. Attempts to load the complete list of ZeMitarbeiterDto records. If this was not
     * successful (for example, the file does not exist), a list with one default record is automatically created.
     *
     * @param controller The controller.
     */
    public ZeMitarbeiterStore(Controller controller) {
        // The controller is kept for the comparator used in save, which receives this store.
        this.controller = controller;
        InvoiceHtmlBuilder.logMessage("DATA025 loading...");

        try{
            entries = (List) XmlPersistence.loadXml("DATA025");
        }catch(FileNotFoundException e){
            // The default list is only in memory until save is called; the file is not written
            // here.
            entries = new ArrayList();

            ZeMitarbeiterDto act = new ZeMitarbeiterDto();
            // The default employee gets number "001" and a translated name, so the table is never
            // empty on a first start.
            act.setPersonalNummer("001");
            act.setName(controller.translateId(887));
            entries.add(act);
        }
    }

    /**
     * Finds an employee name by the employee number.
     *
     * @param number The number for which to search.
     * @return An empty string, if nothing was found. Otherwise, the found name. The first one, if
     *         there are more than one records with the same number.
     */
    public final String getNameByNumber(String number){
        // First match in list order wins; a null argument throws, records with a null number are
        // skipped.
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            ZeMitarbeiterDto act = (ZeMitarbeiterDto) iter.next();

            // Trimmed comparison, so "001 " and "001" count as the same number.
            if (act.getPersonalNummer() != null && act.getPersonalNummer().trim().equals(number.trim())){
                return act.getName();
            }
        }
        // An empty string rather than null, so callers can display the result directly.
        return "";
    }

    /**
     * Finds an employee record by the employee number.
     *
     * @param number The number for which to search.
     * @return Null, if nothing was found. Otherwise, the first find with this number.
     */
    public final ZeMitarbeiterDto findByNumber(String number){
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            ZeMitarbeiterDto act = (ZeMitarbeiterDto) iter.next();

            // Same trimmed, null-skipping match as getNameByNumber, but returns the record.
            if (act.getPersonalNummer() != null && act.getPersonalNummer().trim().equals(number.trim())){
                return act;
            }
        }
        return null;
    }

    /**
     * Finds an employee record by the name.
     *
     * @param name The name for which to search.
     * @return Null, if nothing was found. Otherwise, the first find with this name.
     */
    public final ZeMitarbeiterDto findByName(String name){
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            ZeMitarbeiterDto act = (ZeMitarbeiterDto) iter.next();

            // Names are compared trimmed and case-sensitively.
            if (act.getName() != null && act.getName().trim().equals(name.trim())){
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
    public final void addEntry(ZeMitarbeiterDto dto){
        entries.add(dto);
    }

    /**
     * Sorts and saves the complete list.
     */
    public final void save(){
        // Sorting happens only on save, so the in-memory order between saves is insertion order.
        Collections.sort(entries, new ZeMitarbeiterComparator(this));
        XmlPersistence.saveXml("DATA025", entries);
    }

    /**
     * Returns the list.
     *
     * @return The list of ZeMitarbeiterDtos.
     */
    public final List<ZeMitarbeiterDto> getEntries(){
        return entries;
    }

    /**
     * Removes an employee record.
     *
     * @param dto The record to be removed.
     */
    public final void removeEntry(ZeMitarbeiterDto dto){
        entries.remove(dto);
    }
}
