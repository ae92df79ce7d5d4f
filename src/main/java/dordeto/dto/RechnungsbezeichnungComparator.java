/*
 * Orders RechnungsbezeichnungDto entries by bezeichnung through Controller.compareValues;
 * RechnungsbezeichnungRepository.save uses it to sort the list before writing it.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class RechnungsbezeichnungComparator implements Comparator
{

    RechnungsbezeichnungComparator(RechnungsbezeichnungRepository repository)
    {
        this.repository = repository;
    }

    /**
     * Both arguments are cast to RechnungsbezeichnungDto, so any other type throws
     * ClassCastException.
     */
    public final int compare(Object o, Object o1)
    {
        RechnungsbezeichnungDto rechnungsbezeichnungDto = (RechnungsbezeichnungDto)o;
        RechnungsbezeichnungDto rechnungsbezeichnungDto1 = (RechnungsbezeichnungDto)o1;
        return Controller.compareValues(rechnungsbezeichnungDto.getBezeichnung(), rechnungsbezeichnungDto1.getBezeichnung());
    }

    private RechnungsbezeichnungRepository repository;
}
