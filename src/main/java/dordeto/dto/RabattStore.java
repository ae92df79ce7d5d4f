/*
 * Keeps the discount list stored under key DATA039 and starts empty when the file is missing. add,
 * remove and the live list from getRabatte change memory only. save sorts by Bezeichnung and then
 * writes, so it must be called for a change to persist.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

/**
 * Rabatte
 *
 */
public final class RabattStore {
    private List rabatte;
    Controller app;

    public RabattStore(Controller app) {
        this.app = app;
        InvoiceHtmlBuilder.logMessage("DATA039 loading...");

        try {
            this.rabatte = (List) XmlPersistence.loadXml("DATA039");
        } catch (FileNotFoundException e) {
            this.rabatte = new ArrayList();
        }
    }

  
    public final void add(RabattDto rabattDto) {
        rabatte.add(rabattDto);
    }

    public final void save() {
    	// Sorting rearranges the live list itself, so callers holding getRabatte also see the new
    	// order.
    	Collections.sort(rabatte, new RabattComparator(this));
        XmlPersistence.saveXml("DATA039", rabatte);
    }

    public final List<RabattDto> getRabatte() {
        return rabatte;
    }

    public final void remove(RabattDto rabattDto) {
        rabatte.remove(rabattDto);
    }

}
