/*
 * Orders ZeMitarbeiterDto objects by personal number through Controller.compareValues; as a raw
 * Comparator it casts both arguments, so any other type throws ClassCastException.
 */
package dordeto.dto.ze;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Sorts time tracking employees by their employee number in ascending order.
 */
final class ZeMitarbeiterComparator implements Comparator
{
    private ZeMitarbeiterStore owner;

    ZeMitarbeiterComparator(ZeMitarbeiterStore parent)
    {
        owner = parent;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        ZeMitarbeiterDto p = (ZeMitarbeiterDto) first;
        ZeMitarbeiterDto p1 = (ZeMitarbeiterDto) second;

        return Controller.compareValues(p.getPersonalNummer(), p1.getPersonalNummer());
    }
}
