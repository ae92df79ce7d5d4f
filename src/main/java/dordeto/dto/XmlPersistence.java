/*
 * Reads and writes single objects as java.beans XML files in the DordeTo.dataPath directory; the
 * stores use it for their DATA files. loadXml lets FileNotFoundException reach the caller, so each
 * store can fall back to a default. saveXml logs its errors instead of throwing, then tries to
 * write a timestamped copy of the data and a second description file beside it. createTempPath
 * builds a timestamped folder under temp and returns its path.
 */
package dordeto.dto;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import dordeto.DordeTo;
import dordeto.InvoiceHtmlBuilder;
import dordeto.abschreibung.Abschreibung;
import dordeto.util.Helpers;

public class XmlPersistence {
    
    /**
     * Returns the first object in the file, and callers cast it to the type they stored; a missing
     * file throws FileNotFoundException before any decoder is created.
     */
    public static Object loadXml(String filename) throws FileNotFoundException {
        
        XMLDecoder decoder = new XMLDecoder(new FileInputStream(DordeTo.dataPath + File.separator + filename));        
        Object dto = decoder.readObject();
        decoder.close();
        return dto;
        
    }
    
    public static void saveXml(String filename, Object dto) {
        
        try {
            File dir = new File(DordeTo.dataPath);
            // Creates the data directory first, so the first save on a fresh data path can open
            // its file.
            dir.mkdirs();
        } catch (Exception e) {
            InvoiceHtmlBuilder.logMessage("error in DtoUtils.save: " + e.toString());
        }
        
        // An empty message means the write succeeded; any caught exception sets it and triggers
        // the fallback below.
        String errorMessage= "";
        
        try {
            XMLEncoder encoder = new XMLEncoder(new FileOutputStream(DordeTo.dataPath + File.separator + filename));
            encoder.writeObject(dto);
            encoder.close();
        } catch (FileNotFoundException e) {
            Logger.getLogger(XmlPersistence.class.getName()).log(Level.SEVERE, null, e);
            InvoiceHtmlBuilder.logMessage("error in DtoUtils.save 2: " + e.toString());
            errorMessage = e.toString();
        } catch (Exception e) {
            InvoiceHtmlBuilder.logMessage("error in DtoUtils.save 3: " + e.toString());
            errorMessage = e.toString();
        }
        // For example, a failed save of DATA036 writes DATA036_error_ plus a timestamp with the
        // same object, and DATA036_error_desc_ plus a timestamp with a new Abschreibung object;
        // errors while doing so are ignored.
        if (!errorMessage.isEmpty()) {
            // Bei Fehler: Daten und Beschreibung in separate Dateien schreiben
            try {
                XMLEncoder encoder = new XMLEncoder(new FileOutputStream(DordeTo.dataPath + File.separator + filename + "_error_" + Helpers.timestampNow()));
                encoder.writeObject(dto);
                encoder.close();

                Abschreibung abschreibchen = new Abschreibung();
                encoder = new XMLEncoder(new FileOutputStream(DordeTo.dataPath + File.separator + filename + "_error_desc_" + Helpers.timestampNow()));
                encoder.writeObject(abschreibchen);
                encoder.close();
            } catch (Exception e) {

            }            
        }
    }

    public static String getDataDirectory() {
        return DordeTo.dataPath;                
    }

    /**
     * Makes temp, then a subfolder named timestamp, underscore and filename, and returns its full
     * path; the path is returned even if mkdirs fails, and stays empty only if building it throws.
     */
    public static String createTempPath(String filename) {
        String tempPathFull = "";
        try {
            File dir = new File(DordeTo.dataPath + File.separator + "temp");
            dir.mkdirs();
        } catch (Exception e) {
        }
        try {
            // Zeitstempel als Praefix des Verzeichnisnamens
            String tempPatlgName = Helpers.timestampNow() + "_" + filename;
            tempPathFull = DordeTo.dataPath + File.separator + "temp" + File.separator + tempPatlgName;
            File dir = new File(tempPathFull);
            dir.mkdirs();
        } catch (Exception e) {
        }
        return tempPathFull;    
    }
}
