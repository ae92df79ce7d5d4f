/*
 * Keeps the yearly EÜR records stored under DATA032 in one in-memory list. Entries are appended
 * through addEntry or the list returned by getEntries. save sorts them by year with
 * EuerYearComparator and then writes them back.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class EuerStore
{
    private List entries;
         
    public EuerStore(Controller context)
    {        
        InvoiceHtmlBuilder.logMessage("DATA032 loading...");
            
        try
        {
            entries = (List) XmlPersistence.loadXml ( "DATA032");  
        }
        catch (FileNotFoundException ex)
        { 
            // A missing file starts an empty list, and nothing is written until save is called.
            entries = new ArrayList<EuerDto>();            
        }                                   
    }
    
    public final void save()
    {
        // The sort runs on the list itself, so the in-memory order becomes ascending by year as
        // well.
        Collections.sort (entries, new EuerYearComparator(this));
        
        XmlPersistence.saveXml ( "DATA032", entries);        
    }

    public final void addEntry(EuerDto entry)
    {
        entries.add(entry);
    }

    public final List<EuerDto> getEntries()
    {    	    	
        return entries;
    }

}
