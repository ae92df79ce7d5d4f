/*
 * Holds the contract termination entries in one in-memory list. The list is loaded from the
 * DATA043 XML key when the store is built. It is written back, sorted by
 * ContractTerminationComparator, only when save is called. Lookup, add and remove all work on the
 * same list that getEntries returns, so a change made through any of them reaches the next save.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class ContractTerminationStore
{
    private List entries;
    /**
     * Package-visible so that ContractTerminationComparator can read the sort settings through its
     * owner.
     */
    Controller context;
    
    public ContractTerminationStore(Controller context)
    {
        this.context = context;
        
        InvoiceHtmlBuilder.logMessage("DATA043 loading...");
            
        try
        {
            entries = (List) XmlPersistence.loadXml ( "DATA043");            
        }
        catch (FileNotFoundException ex)
        {            
            // A missing file starts an empty list, and nothing is written until save is called.
            entries = new ArrayList<VertragskuendgrDto>();            
        }        
    }
    
    public final VertragskuendgrDto findByReason(String reason)
    {
        for (Object obj : entries)
        {
            VertragskuendgrDto contractTermination = (VertragskuendgrDto) obj;
            
            // Entries with a null reason are skipped. The first equal match is returned, and null
            // is returned when nothing matches.
            if ( contractTermination.getGrund() != null && contractTermination.getGrund().equals( reason))
            {
                return contractTermination;
            }
        }
        
        return null;
    }

    public final void addEntry(VertragskuendgrDto entry)
    {
        entries.add(entry);
    }

    public final void save()
    {
        // Sorts the list in place before writing it, so callers holding the list from getEntries
        // see the new order as well.
        Collections.sort (entries, new ContractTerminationComparator (this));
        XmlPersistence.saveXml ( "DATA043", entries);        
    }

    public final List<VertragskuendgrDto> getEntries()
    {    	
        return entries;        
    }

    public final void removeEntry(VertragskuendgrDto account)
    {
        entries.remove( account);
    }
}
