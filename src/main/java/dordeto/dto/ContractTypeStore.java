/*
 * Keeps the contract type entries in a list loaded from the DATA042 XML key. Callers change the
 * list through addEntry, removeEntry, or the list returned by getEntries. save then sorts that
 * same list in place with ContractTypeComparator and writes it back.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class ContractTypeStore
{
    private List entries;
    Controller context;
       
    public ContractTypeStore(Controller context)
    {
        this.context = context;
        
        InvoiceHtmlBuilder.logMessage("DATA042 loading...");
            
        try
        {
            entries = (List) XmlPersistence.loadXml ("DATA042");            
        }       
        catch (FileNotFoundException ex)
        {
            // When the key has no file yet, the store starts empty and writes nothing until save
            // is called.
            entries = new ArrayList<VertragsartDto>();            
        }                
    }

    public final void addEntry(VertragsartDto entry)
    {
        entries.add(entry);
    }
    
    public final void save()
    {
        // The sort changes the order of the shared list itself, not of a copy.
        Collections.sort (entries, new ContractTypeComparator (this));
        
        XmlPersistence.saveXml ("DATA042", entries);        
    }

    public final List<VertragsartDto> getEntries()
    {    	    	
        return entries;
    }

    public final void removeEntry(VertragsartDto account)
    {
        entries.remove( account);
    }
}
