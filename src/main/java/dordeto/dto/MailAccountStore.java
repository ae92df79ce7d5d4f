/*
 * Holds the list of mail account entries under the DATA017 key. The list is loaded at construction
 * and sorted by name whenever save writes it back. getEntries returns the live list, so callers
 * edit accounts in place before calling save.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

/**
 * Stores the mail account settings
 */
public final class MailAccountStore
{
    private List entries;
    Controller context;
    
    public MailAccountStore(Controller context)
    {       
        this.context = context;
        
        InvoiceHtmlBuilder.logMessage("DATA017 loading...");
        
        try
        {
            entries = (List) XmlPersistence.loadXml ("DATA017");               
        }        
              
        catch (FileNotFoundException ex)
        {
            // When no file exists, the list starts with one blank account so that callers find an
            // entry to fill in. It is stored only once save is called.
            MailkontoDto dto = new MailkontoDto();
            entries = new ArrayList<MailkontoDto>();
            entries.add( dto);
        }        
    }
 
    public final void save()
    {
        // Sorts in place, so a caller's indexes into getEntries may point to other accounts after
        // saving.
        Collections.sort (entries, new MailAccountComparator (this));
        XmlPersistence.saveXml ("DATA017", entries);        
    }

    public final List<MailkontoDto> getEntries()
    {
    	return entries;        
    }
}
