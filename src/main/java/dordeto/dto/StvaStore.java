package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

/**
 * Stva periods from DATA015; order follows the last save or load, and findStvaForDate depends on
 * that order.
 */
public final class StvaStore {

    Controller appContext;
    
    // Liste aller StvaDto-Eintraege
    private List stvaList;

    public StvaStore(Controller appContext) {
        this.appContext = appContext;
        
        InvoiceHtmlBuilder.logMessage("DATA015 loading...");
        
        try {
            this.stvaList = (List) XmlPersistence.loadXml("DATA015");
        } catch (FileNotFoundException e) {
            this.stvaList = new ArrayList();
        }
    }

    // Sucht den Eintrag, bei dem date innerhalb der Zeitraums fällt
    public final StvaDto findStvaForDate(Date date) {

        if (date == null) {
            return null;
        }
        
        for (StvaDto dto : (List<StvaDto>) this.stvaList) {

            // Ausschluss alles < dtAb
            if (date.before(dto.ermittleDatumAb())) {
                continue;
            }

            // Ausschluss alles > dtBis
            if (date.after(dto.ermittleDatumBis())) {
                continue;
            }
            
            // Treffer
            return dto;
        }
        return null;
    }

    // Sortieren und Speichern der StvaList in XML
    public final void save() {
        Collections.sort(this.stvaList, new StvaComparator(this));
        XmlPersistence.saveXml("DATA015", this.stvaList);
    }

    // neuen Dto zur Liste hinzufügen
    public final void add(StvaDto dto) {
        this.stvaList.add(dto);
    }

    /**
     * @return the stvaList
     */
    public final List<StvaDto> getStvaList() {
        return this.stvaList;
    }
}
