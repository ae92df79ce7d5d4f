/*
 * Loads or creates the single installation record under DATA009 when the store is built. If a
 * record exists, its start counter goes up by one and the record is saved at once. Otherwise a new
 * record is filled with a random key, a creation timestamp, the version string, counters and the
 * local host address, and then saved. Callers change the record through getInstallation and
 * persist it with save.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import dordeto.InvoiceHtmlBuilder;

public class InstallationStore
{
    private String storageKey = "DATA009";
    private InstallationDto installation;
        
    public InstallationStore()
    {      
        InvoiceHtmlBuilder.logMessage(storageKey + " loading...");
        
        try
        {
            installation = (InstallationDto) XmlPersistence.loadXml (storageKey);
            
            // Every construction counts as one program start and is written straight away.
            // Building this store twice in one run would count two starts.
            installation.setStarts( installation.getStarts() + 1);
            save();
        }
        catch (FileNotFoundException ex)
        {            
            // The first run has no stored file, so this branch builds the record from scratch.
            installation = new InstallationDto();
            
            // create installation key
            UUID randomUUID = UUID.randomUUID();
            // UUID.randomUUID gives a type 4 UUID, so each new installation gets its own key in
            // the standard 36-character text form.
            installation.setInstallkey( randomUUID.toString());
            
            Calendar calendar = Calendar.getInstance();                                    
            // Formats the current time in the default time zone with this pattern, giving text
            // with dots in the date part and colons in the time part.
            SimpleDateFormat sdf = new SimpleDateFormat(("yyyy.MM.dd HH:mm:ss"));
            String timestamp = sdf.format(calendar.getTime());
            installation.setErstellt_tm( timestamp);
            
            installation.setInstalledVersion("V2.10.58");
            installation.setStarts( 1);
            installation.setWizardNr( 0);
            
            InetAddress localhost = null;
            
            try
            {
                localhost = InetAddress.getLocalHost();
            }
            catch (UnknownHostException ex1)
            {
                // If the host name cannot be resolved, the failure is only logged. Creating the
                // record continues, and the IP stays unset.
                Logger.getLogger( InstallationStore.class.getName()).log( Level.SEVERE, null, ex1);
            }
            
            if ( localhost != null)
            {
                installation.setIp( localhost.getHostAddress());
            }
            
            // Saves at once, so the next start loads this record and goes through the counter
            // branch instead.
            save();
        }
    }
    
    public final void save()
    {
        XmlPersistence.saveXml ( storageKey, installation);   
    }

    public final InstallationDto getInstallation()
    {
        return installation;
    }
}
