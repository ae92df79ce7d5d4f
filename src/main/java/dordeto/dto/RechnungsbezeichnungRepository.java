/*
 * Keeps the invoice label sets (RechnungsbezeichnungDto) loaded from the XML store under key
 * "DATA034". The constructor loads the list, falls back to an empty one on the caught errors,
 * makes sure a standard entry exists, and fills empty column headings with translated texts from
 * the Controller. add and remove change only the in-memory list; save sorts it and writes the
 * whole list back, so changes persist only after save. Lookups walk the list in its current order.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class RechnungsbezeichnungRepository
{

    public RechnungsbezeichnungRepository(Controller application)
    {
        context = application;
        InvoiceHtmlBuilder.logMessage("DATA034 loading...");
        boolean error = false;

        // Only the three exceptions below are caught; any other failure during loading leaves the
        // constructor. A ClassCastException covers stored data that is not a List.
        try
        {
            entries = (List)XmlPersistence.loadXml("DATA034");
            InvoiceHtmlBuilder.logMessage("Ok.");
        }
        catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
            error = true;
        }
        catch(FileNotFoundException filenotfoundexception) {
            error = true;
        }
        catch (ClassCastException copengclasscastexception) {
            error = true;
        }

        if(error)
        {
            InvoiceHtmlBuilder.logMessage("Default created.");
            entries = new ArrayList();
        }

        // The scan stops at the first standard entry; several standard entries are left as they
        // are.
        boolean initializer = false;
        for (Iterator iterator = entries.iterator(); iterator.hasNext();)
                    if (((RechnungsbezeichnungDto)iterator.next()).isStandard())
                    {
                        initializer = true;
                        break;
                    }

        // no standard entry present: create one from the settings
        if(!initializer) {
            RechnungsbezeichnungDto datentyp;
            datentyp = new RechnungsbezeichnungDto();
            datentyp.setBezeichnung(context.translateId(894));
            datentyp.setStandard(true);
            datentyp.setVerwendungszweck(context.getSettings().getVerwendungszweck());
            datentyp.setSpaltePosition(context.getSettings().getSpalteBeschreibung());
            datentyp.setSpalteFaktor(context.getSettings().getSpalteFaktor());
            datentyp.setSpaltePreis(context.getSettings().getSpaltePreis());
            datentyp.setSpalteBetrag(context.getSettings().getSpalteBetrag());

            entries.add(datentyp);
        }

        // Runs over every entry, including one just created, and fills only empty headings. For
        // example, an entry whose spalteFaktor is "" gets translateId(420), while a non-empty
        // value from settings stays.
        for (Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            RechnungsbezeichnungDto datentyp = (RechnungsbezeichnungDto)iterator.next();
            if (datentyp.getSpalteNummer().isEmpty())
                datentyp.setSpalteNummer(context.translateId(638));

            if (datentyp.getSpalteKennung().isEmpty())
                datentyp.setSpalteKennung(context.translateId(338));

            if (datentyp.getSpaltePosition().isEmpty())
                datentyp.setSpaltePosition(context.translateId(895));

            if (datentyp.getSpalteFaktor().isEmpty())
                datentyp.setSpalteFaktor(context.translateId(420));

            if (datentyp.getSpalteEinheit().isEmpty())
                datentyp.setSpalteEinheit(context.translateId(278));

            if (datentyp.getSpaltePreis().isEmpty())
                datentyp.setSpaltePreis(context.translateId(337));

            if (datentyp.getSpalteBetrag().isEmpty())
                datentyp.setSpalteBetrag(context.translateId(53));
        }
    }

    public final void save()
    {
        // Sorting changes the order of the in-memory list as well, so later lookups and getEntries
        // see entries ordered by bezeichnung.
        Collections.sort(entries, new RechnungsbezeichnungComparator(this));
        XmlPersistence.saveXml("DATA034", entries);
    }

    public final void add(RechnungsbezeichnungDto rechnungsbezeichnung)
    {
        entries.add(rechnungsbezeichnung);
    }

    public final void remove(RechnungsbezeichnungDto datentyp)
    {
        entries.remove(datentyp);
    }

    /**
     * Exact, case-sensitive match on bezeichnung, first hit wins. Entries with a null name are
     * skipped, and a null argument never matches, so the result is null.
     */
    public final RechnungsbezeichnungDto findByBezeichnung(String bezeichnung)
    {
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            RechnungsbezeichnungDto rechnungsbezeichnungDto;
            if((rechnungsbezeichnungDto = (RechnungsbezeichnungDto)iterator.next()).getBezeichnung() != null && rechnungsbezeichnungDto.getBezeichnung().equals(bezeichnung))
                return rechnungsbezeichnungDto;
        }

        return null;
    }

    /**
     * Returns an exact match as soon as one is found; otherwise it returns the last standard entry
     * seen. For example, with [A (standard), B], "B" gives B, "C" gives A, and with no standard
     * entry "C" gives null.
     */
    public final RechnungsbezeichnungDto findByBezeichnungOrStandard(String bezeichnung)
    {
        RechnungsbezeichnungDto datentypStatdard = null;
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            RechnungsbezeichnungDto datentyp;
            if((datentyp = (RechnungsbezeichnungDto)iterator.next()).getBezeichnung() != null && datentyp.getBezeichnung().equals(bezeichnung))
                return datentyp;
            if(datentyp.isStandard())
                datentypStatdard = datentyp;
        }

        return datentypStatdard;
    }

    /**
     * Returns the live list, so callers' changes affect what save writes.
     */
    public final List<RechnungsbezeichnungDto> getEntries()
    {
        return entries;
    }

    private List entries;
    /**
     * Gives the constructor its translations and settings.
     */
    Controller context;
}
