package dordeto.dto.mv;

import java.io.FileNotFoundException;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.XmlPersistence;

/**
 * Holds the MvEmpfaengerDto records stored under a customer number.
 */
public final class MvEmpfaengerStore{
    /** The file name of this data table. */
    private String fileName = "";
    /** The list of data for MvEmpfaengerDto records. */
    private List entries = null;

    /**
     * Constructor. Attempts to load the complete list of MvEmpfaengerDto records. If this was not
     * successful (for example, the file does not exist), the list stays null.
     *
     * @param kundenNummer Appended to the file name, to distinguish different files.
     */
    public MvEmpfaengerStore(String kundenNummer){
        // Each customer number gets its own file, so records of different customers never share a
        // list.
        fileName = "DATA029_EMP" + kundenNummer;
        InvoiceHtmlBuilder.logMessage(fileName + " loading...");

        try{
            // If the file is missing, the list stays null, and addEntry, save and getEntries then
            // see null until setEntries supplies a list.
            entries = (List) XmlPersistence.loadXml(fileName);
        } catch(FileNotFoundException e){
            // Nothing has to be done here.
        }
    }

    /**
     * Adds a record to the list.
     *
     * @param dto The new record.
     */
    public final void addEntry(MvEmpfaengerDto dto){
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
     * @return The list of MvEmpfaengerDtos.
     */
    public final List<MvEmpfaengerDto> getEntries(){
        return entries;
    }

    /**
     * Replaces the list by another one.
     *
     * @param entries The new list.
     */
    public final void setEntries(List entries){
        this.entries = entries;
    }
}
