/*
 * Orders ZeZeitkontoDto objects by their nummer through Controller.compareValues; both arguments
 * are cast, so passing any other type throws ClassCastException.
 */
package dordeto.dto.ze;

import java.util.Comparator;

import dordeto.Controller;

/**
 * Sorts time accounts by their number in ascending order.
 */
final class ZeZeitkontoComparator implements Comparator
{
    private ZeZeitkontoStore owner;

    ZeZeitkontoComparator(ZeZeitkontoStore parent)
    {
        owner = parent;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        ZeZeitkontoDto p = (ZeZeitkontoDto) first;
        ZeZeitkontoDto p1 = (ZeZeitkontoDto) second;

        return Controller.compareValues(p.getNummer(), p1.getNummer());
    }
}
