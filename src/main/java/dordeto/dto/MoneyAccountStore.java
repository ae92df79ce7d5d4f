/*
 * Keeps the money accounts stored under DATA030 in one in-memory list. A first run with no file
 * creates one blank account. Callers find accounts by name, remove them, or edit the list from
 * getEntries. save sorts the list by description and writes it back.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class MoneyAccountStore
{
    private List entries;
    /**
     * Package-visible field that holds the controller given to the constructor. The constructor
     * itself also uses it to translate the label of the blank entry.
     */
    Controller context;
            
    public MoneyAccountStore(Controller context)
    {
        this.context = context;

        InvoiceHtmlBuilder.logMessage("DATA030 loading...");
            
        try
        {
            entries = (List) XmlPersistence.loadXml ("DATA030");        
        }       
        catch (FileNotFoundException ex)
        {
            // The blank entry exists only in memory until save is called.
            entries = new ArrayList<GeldkontoDto>();
            
            // create blank entry if missing
            GeldkontoDto empty = new GeldkontoDto();
            // The empty name makes this account the one that findByName("") returns.
            empty.setName( "");
            empty.setBezeichnung( context.translateId( 889));      
            entries.add( empty);
        }                
    }
 
    
    public final GeldkontoDto findByName(String name)
    {
        for (Object obj : entries)
        {
            GeldkontoDto moneyAccount = (GeldkontoDto) obj;
            
            // Entries with a null name are skipped. The first exact, case-sensitive match is
            // returned, and null is returned when no name is equal.
            if ( moneyAccount.getName() != null && moneyAccount.getName().equals( name))
            {
                return moneyAccount;
            }
        }
        
        return null;
    }
    
    public final void save()
    {
        // Sorting reorders the shared list in place before it is written.
        Collections.sort (entries, new MoneyAccountComparator (this));
        
        XmlPersistence.saveXml ("DATA030", entries);        
    }
            
    public final void removeEntry(GeldkontoDto account)
    {
        entries.remove(account);
    }

    public final List<GeldkontoDto> getEntries()
    {    	    	
        return entries;
    }
}
