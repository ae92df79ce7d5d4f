/*
 * Logs, then decodes the DATA033 XML file through XmlPersistence when constructed; a
 * FileNotFoundException for a missing file is caught, so construction completes either way.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import dordeto.InvoiceHtmlBuilder;

// Lädt DATA033, ohne das Ergebnis zu verwenden
public final class LegacyDataLoader {

    private String dataFileName;

    public LegacyDataLoader() {

        this.dataFileName = "DATA033";
        InvoiceHtmlBuilder.logMessage(this.dataFileName + " loading...");
        try {
            XmlPersistence.loadXml(this.dataFileName);
        } catch (FileNotFoundException e) {
            new ArrayList();
        }
    }
}
