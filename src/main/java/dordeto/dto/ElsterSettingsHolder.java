/*
 * Loads the single settings object stored under DATA031 when the holder is constructed. If nothing
 * is stored yet, it creates default settings and persists them at once. Later changes made through
 * getSettings are written only by an explicit call to save.
 */
package dordeto.dto;

import java.io.FileNotFoundException;

import dordeto.InvoiceHtmlBuilder;

public class ElsterSettingsHolder
{
    /**
     * Field initializers run before the constructor body, so the key is already set when the
     * constructor logs and loads.
     */
    private String storageKey = "DATA031"; 
    private ElsterEinstellungenDto settings;
    
    public ElsterSettingsHolder()
    {      
        InvoiceHtmlBuilder.logMessage(storageKey + " loading...");
        
        try
        {
            settings = (ElsterEinstellungenDto) XmlPersistence.loadXml (storageKey);
        }
        catch (FileNotFoundException ex)
        {            
            // Unlike the list stores, this holder saves the fresh defaults immediately, so the key
            // exists on disk after the first run.
            settings = new ElsterEinstellungenDto();
                        
            save();
        }
    }
    
    public final void save()
    {
        XmlPersistence.saveXml(storageKey, settings);   
    }

    public final ElsterEinstellungenDto getSettings()
    {
        return settings;
    }
}
