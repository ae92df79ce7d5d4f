/*
 * Holds the single registration object persisted as DATA011. The constructor decodes it, and if
 * the file is missing creates a default RegistrierungDto and writes it at once. save rewrites the
 * file from the current object, which getRegistrierung returns for changes in place.
 */
package dordeto.dto;

import java.io.FileNotFoundException;

import dordeto.InvoiceHtmlBuilder;

public class RegistrierungStore {
    // DATA011 - registrierung
    private RegistrierungDto registrierung;
    
    private String dataFileName;

    public RegistrierungStore() {
        
        this.dataFileName = "DATA011";
        InvoiceHtmlBuilder.logMessage(this.dataFileName + " loading...");
        try {
            this.registrierung = (RegistrierungDto) XmlPersistence.loadXml(this.dataFileName);
        } catch (FileNotFoundException e) {
            // Standard-RegistrierungDto anlegen und speichern
            this.registrierung = new RegistrierungDto();
            this.save();
        }
    
    }

    public final void save() {
       XmlPersistence.saveXml(this.dataFileName, this.registrierung);
    }

    /**
     * @return the registrierung
     */
    public final RegistrierungDto getRegistrierung() {
        return registrierung;
    }
}
