package dordeto.dto.mv;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.XmlPersistence;

/**
 * Holds all MvVersandDto records.
 */
public final class MvVersandStore{

    /** The file name of this data table. */
    private String fileName = "DATA029";
    /** The list of data for MvVersandDto records. */
    private List entries;

    /** Constructor. Attempts to load the complete list of MvVersandDto records. If this was not
     * successful (for example, the file does not exist), an empty list is automatically created.
     */
    public MvVersandStore() {
        // Only a missing file falls back to an empty list; other load failures propagate out of
        // the constructor.
        InvoiceHtmlBuilder.logMessage(fileName + " loading...");

        try{
            entries = (List) XmlPersistence.loadXml(fileName);
        }catch(FileNotFoundException e){
            // An empty list here means findById returns null and save writes an empty table.
            entries = new ArrayList();
        }
    }

    /**
     * Finds a record by its ID.
     *
     * @param id The ID for which to search.
     * @return Null if nothing was found. Otherwise, the first found record with this ID.
     */
    public final MvVersandDto findById(String id){
        // Linear scan in list order, so with duplicate IDs the earliest stored record wins.
        for (Iterator iter = entries.iterator(); iter.hasNext();){
            MvVersandDto act = (MvVersandDto) iter.next();

            // Both sides are trimmed, so " 7 " matches "7"; records with a null ID are skipped,
            // but a null argument throws.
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
    public final void addEntry(MvVersandDto dto){
        entries.add(dto);
    }

    /**
     * Saves the complete list.
     */
    public final void save(){
        XmlPersistence.saveXml(fileName, entries);
    }

    /**
     * Returns the list.
     *
     * @return The list of MvVersandDtos.
     */
    public final List<MvVersandDto> getEntries(){
        return entries;
    }

    /**
     * Removes a dispatch record.
     *
     * @param dto The record to be removed.
     */
    public final void removeEntry(MvVersandDto dto){
        entries.remove(dto);
    }
}
