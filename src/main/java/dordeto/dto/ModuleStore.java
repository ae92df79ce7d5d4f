/*
 * Holds the module list stored under key DATA028 and answers whether a module exists or is active.
 * Loading switches every stored module to "N", so a module counts as active only after activate is
 * called in the current run. activate creates entries that are missing, and save writes the list
 * back. A missing file yields an empty list.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;

/**
 * Modules
 *
 */
public final class ModuleStore{
    private List modules;
    private String note = "";
    private String storageKey = "DATA028";

    public ModuleStore() {
        InvoiceHtmlBuilder.logMessage(storageKey + " loading...");

        try {
            // Active flags are reset right after loading. The loop expects a List of ModulDto.
            this.modules = (List) XmlPersistence.loadXml(storageKey);
            // alles Module ausschalten
            for (Iterator it = modules.iterator(); it.hasNext();) ((ModulDto) it.next()).setAktiv("N");
           
        } catch (FileNotFoundException e) {
            this.modules = new ArrayList();
        }
    }
    // --------------------------------------------------------------------------
    /**
     * checks whether a module with this name exists
     */
    public final boolean hasModul(String name) {
    	ModulDto entry = findModul(name);
    	if (entry == null)
    		return false;
    	else
    		return true;
    }
    // --------------------------------------------------------------------------
    /**
     * checks whether the module with this name is active
     */
    public final boolean isActive(String name) {
    	// Only the exact value "J" means active. An unknown name or any other flag value gives
    	// false.
    	ModulDto entry = findModul(name);
    	if (entry == null)
    		return false;
    	else if (entry.getAktiv().equals("J"))
    		return true;
    	else
    		return false;
    }
    
    // --------------------------------------------------------------------------
    /**
     * find module by name
     */
    private ModulDto findModul(String name) {
        // Returns the first entry whose non-null name equals the argument, or null. hasModul,
        // isActive and activate all depend on it.
        ModulDto entry;
        for (Iterator it = modules.iterator(); it.hasNext();)
            if (((entry = (ModulDto) it.next()).getName()) != null && entry.getName().equals(name))
                return entry;
        return null;
    }
 
    public final void save() {
        XmlPersistence.saveXml(storageKey, modules);
    }

  
    public final void activate(String name) {
    	
    	ModulDto entry = findModul(name);
    	
    	// An unknown name gets a new entry already set to "J", so repeated calls with one name add
    	// at most one entry.
    	if (entry == null)
    	{
	        ModulDto e = new ModulDto();
	        e.setName(name);
	        e.setAktiv("J");
	        modules.add(e);
	        
    	}
    	else
    	{
    		entry.setAktiv("J");
    	}
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

}
