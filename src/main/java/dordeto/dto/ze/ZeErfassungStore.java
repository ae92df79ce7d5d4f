package dordeto.dto.ze;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.XmlPersistence;

/**
 * Holds all ZeErfassungDto records.
 */
public final class ZeErfassungStore{

    /** The list of data for ZeErfassungDto records. */
    private List entries;

    /**
     * Constructor. Attempts to load the complete list of ZeErfassungDto records. If this was not
     * successful (for example, the file does not exist), an empty list is automatically created.
     *
     * @param controller The controller.
     */
    public ZeErfassungStore(Controller controller) {
        InvoiceHtmlBuilder.logMessage("DATA027 loading...");

        try{
            // Only a missing file yields an empty list; other load failures propagate.
            entries = (List) XmlPersistence.loadXml("DATA027");
        }catch(FileNotFoundException e){
            entries = new ArrayList();
        }
    }

    /**
     * Finds a record by its ID.
     *
     * @param id The ID for which to search.
     * @return Null, if nothing was found. Otherwise, the found record. The first one, if
     *         there are more than one records with the same ID.
     */
    public final ZeErfassungDto findById(String id){
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            ZeErfassungDto act = (ZeErfassungDto) iter.next();

            // Trimmed comparison; records without an ID are skipped, a null argument throws.
            if (act.getId() != null && act.getId().trim().equals(id.trim())){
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
    public final void addEntry(ZeErfassungDto dto){
        entries.add(dto);
    }

    /**
     * Saves the complete list. A failed write is logged by XmlPersistence; the declared exception
     * is what the time-tracking callers catch.
     */
    public final void save() throws FileNotFoundException{
        XmlPersistence.saveXml("DATA027", entries);
    }

    /**
     * Returns the list.
     *
     * @return The list of ZeErfassungDtos.
     */
    public final List<ZeErfassungDto> getEntries(){
        return entries;
    }

    /**
     * Removes a record.
     *
     * @param dto The record to be removed.
     */
    public final void removeEntry(ZeErfassungDto dto){
        // Removal relies on the DTO's equals, so only the first equal record is removed.
        entries.remove(dto);
    }

}
