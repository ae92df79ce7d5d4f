/*
 * Orders expense account entries by their line number text, which is read as an integer, for
 * EuerExpenseAccountStore.save.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.util.Helpers;

final class EuerExpenseAccountComparator implements Comparator
{
    EuerExpenseAccountComparator(EuerExpenseAccountStore owner)
    {
    }

    @Override
    public final int compare(Object first, Object second)
    {
        EuerAusgabenKontoDto p = (EuerAusgabenKontoDto)first;
        EuerAusgabenKontoDto p1 = (EuerAusgabenKontoDto)second;
        
        Integer value1 = Helpers.parseIntOrDefault(p.getZeile(), 0);
        Integer value2 = Helpers.parseIntOrDefault(p1.getZeile(), 0);
        
        // The values are compared as Integers rather than as text, so line "9" sorts before "41".
        // Text that parseIntOrDefault cannot read falls back to 0 and sorts first.
        return value1.compareTo(value2);
        
    }
}
