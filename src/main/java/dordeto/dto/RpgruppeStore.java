/*
 * Keeps the RpgruppeDto list persisted as DATA038, starting empty when the file is missing. add
 * and remove change only the in-memory list, which getRpgruppen returns directly; save sorts that
 * list by Bezeichnung and then writes it.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class RpgruppeStore {

    Controller appContext;

    private List rpgruppen;

    public RpgruppeStore(Controller appContext) {
        this.appContext = appContext;
        
        InvoiceHtmlBuilder.logMessage("DATA038 loading...");
        try {
            this.rpgruppen = (java.util.List) XmlPersistence.loadXml("DATA038");
        } catch (FileNotFoundException e) {
            this.rpgruppen = new ArrayList();
        }
    }

    public final void add(RpgruppeDto rpgruppe) {
        rpgruppen.add(rpgruppe);
    }

    public final void save() {
        Collections.sort(rpgruppen, new RpgruppeComparator(this));
        XmlPersistence.saveXml("DATA038", rpgruppen);
    }

    /**
     * @return the rpgruppen
     */
    public final List<RpgruppeDto> getRpgruppen() {
        return this.rpgruppen;
    }

    public final void remove(RpgruppeDto rpgruppe) {
        // Removes the first element equal to the argument; does nothing if none matches.
        rpgruppen.remove(rpgruppe);
    }
}
