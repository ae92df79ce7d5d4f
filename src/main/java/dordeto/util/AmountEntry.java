/*
 * Accumulates a running TmBetrag total under a name. sortedValues turns a map of such entries into
 * a new list ordered by AmountEntryComparator, so the entry whose total istGroesse the others
 * comes first.
 */
package dordeto.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dordeto.dto.TmBetrag;

public final class AmountEntry
{
    private String name = "";
    private TmBetrag total = new TmBetrag();
    
    public AmountEntry(final String string)
    {
        name = string;
    }
    
    public static List sortedValues(Map map)
    {
        List ret = new ArrayList();
        Set entries = map.entrySet();
        for (Object obj:entries)
        {
            Map.Entry currEntry = (Map.Entry)obj;
            ret.add(currEntry.getValue());
        }
        // Each map value is cast to AmountEntry inside the comparator, so a value of any other
        // type throws ClassCastException. An empty map yields an empty list, and the map itself is
        // left unchanged.
        Collections.sort(ret, new AmountEntryComparator());
        return ret;
    }
    
    public final void addAmount(TmBetrag betrag)
    {
        // The field is replaced with the result of plus, so getTotal returns whatever object plus
        // produced, starting from a fresh TmBetrag.
        total = total.plus(betrag);
    }
    
    public final String getName()
    {
        return name;
    }
    
    public final TmBetrag getTotal()
    {
        return total;
    }
}
